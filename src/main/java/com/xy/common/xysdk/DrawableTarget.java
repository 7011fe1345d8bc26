package com.xy.common.xysdk;

/**
 * A target that only needs onResourceReady; it keeps its own request.
 */
public abstract class DrawableTarget<Z> implements Target<Z> {
    private Request request;

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return request;
    }
}
