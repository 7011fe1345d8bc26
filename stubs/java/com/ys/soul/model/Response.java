// Stands in for the reply type of the vendor's HTTP helper com.ys.soul: the converted body
// (null on error) and the OkHttp response (null when the request never got one).
package com.ys.soul.model;

public final class Response<T> {
    private final T body;
    private final okhttp3.Response rawResponse;

    public Response(T body, okhttp3.Response rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
