package com.xy.common.xysdk.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/** Runs a network observable on an IO thread and hands its events to the subscriber on the main looper. */
public class RxLoader {

    public static <T> Subscription asyncNetworkSubscribe(Observable<T> observable, Subscriber<? super T> subscriber) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Executor mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
        return observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mainExecutor)).subscribe(subscriber);
    }
}
