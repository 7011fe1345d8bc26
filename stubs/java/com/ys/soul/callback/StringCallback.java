// Stands in for StringCallback of the vendor's HTTP helper com.ys.soul: the body as text.
package com.ys.soul.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
