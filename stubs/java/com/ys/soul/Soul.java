// Stands in for the vendor's HTTP helper library com.ys.soul (not published): GET requests on OkHttp.
package com.ys.soul;

import android.app.Application;

import com.ys.soul.request.GetRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class Soul {
    private static OkHttpClient client;

    private Soul() {
    }

    public static void litBonfire(Application application, boolean debug) {
        client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static GetRequest loopGet(String url) {
        if (client == null) {
            litBonfire(null, false);
        }
        return new GetRequest(client, url);
    }
}
