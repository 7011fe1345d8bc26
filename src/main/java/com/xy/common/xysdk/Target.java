package com.xy.common.xysdk;

/**
 * Receives a loaded image on the main thread, and keeps the request that loads it.
 */
public interface Target<R> {
    void onResourceReady(R resource, Transition<? super R> transition);

    void setRequest(Request request);

    Request getRequest();
}
