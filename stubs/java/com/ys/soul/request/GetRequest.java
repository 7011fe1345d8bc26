// Stands in for the request type of the vendor's HTTP helper com.ys.soul: one GET, sent
// synchronously or with a callback answered on the main thread. The system property
// "xysdk.server" replaces scheme, host and port of the URL.
package com.ys.soul.request;

import android.os.Handler;
import android.os.Looper;

import com.ys.soul.callback.AbsCallback;
import com.ys.soul.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetRequest {
    private final OkHttpClient client;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetRequest(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public GetRequest params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return this;
    }

    public okhttp3.Response execute() throws IOException {
        return client.newCall(buildRequest()).execute();
    }

    public <T> void execute(final AbsCallback<T> callback) {
        Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            deliver(callback, false, null, null);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, null, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                T body = null;
                boolean ok = raw.isSuccessful();
                try {
                    if (ok) {
                        body = callback.convertResponse(raw);
                    }
                } catch (Throwable t) {
                    ok = false;
                } finally {
                    raw.close();
                }
                deliver(callback, ok, body, raw);
            }
        });
    }

    private Request buildRequest() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.setQueryParameter(e.getKey(), e.getValue());
        }
        String server = System.getProperty("xysdk.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl s = HttpUrl.get(server);
            builder.scheme(s.scheme()).host(s.host()).port(s.port());
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    private static <T> void deliver(final AbsCallback<T> callback, final boolean ok, T body,
                                    okhttp3.Response raw) {
        final Response<T> response = new Response<>(body, raw);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
