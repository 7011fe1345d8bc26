/*
 * RxJava subscriber that casts each emission to XYCommonResp and then ignores it; completion and
 * errors are also swallowed, so the caller gets no feedback.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.data.XYCommonResp;

import rx.Subscriber;

/**
 * 不处理结果的 RxJava Subscriber
 */
class PayCenterSubscriber extends Subscriber {
    final XYPayCenter center;
    
    PayCenterSubscriber(XYPayCenter center) {
        this.center = center;
    }
    
    @Override
    public void onNext(Object response) {
        // A non-XYCommonResp emission throws ClassCastException before it reaches the empty
        // handler.
        handleResponse((XYCommonResp) response);
    }
    
    public void handleResponse(XYCommonResp xYCommonResp) {
    }
    
    @Override
    public void onCompleted() {
    }
    
    @Override
    public void onError(Throwable throwable) {
    }
}
