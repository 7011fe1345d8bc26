/*
 * Lazily creates one shared OkHttp client, then builds one Retrofit instance on it with RxJava
 * call adapters and Gson conversion on the first createService call. Every service interface is
 * then generated from that same Retrofit.
 */
package com.xy.common.xysdk.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkCenter {

    private static NetworkCenter instance = null;

    private OkHttpClient httpClient;

    private Retrofit retrofit;

    private String baseUrl = "";

    private NetworkCenter() {

    }

    public static NetworkCenter instance() {

        if (instance == null) {

            instance = new NetworkCenter();

            // initClient runs before instance is returned, so httpClient is set by the time
            // createService builds Retrofit.
            instance.initClient();

        }

        return instance;

    }

    private void initClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();

        // Level NONE means the interceptor logs nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        httpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addNetworkInterceptor(httpLoggingInterceptor)
                .build();

    }

    public <T> T createService(Class<T> serviceClass) {

        if (retrofit == null) {

            // The base URL comes from the xysdk.server system property, with a built-in default,
            // and is read only once. Changing the property after the first createService call has
            // no effect.
            this.baseUrl = System.getProperty("xysdk.server", "https://api.gamehub.example");

            retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .build();


        }

        return retrofit.create(serviceClass);
    }
}
