/*
 * RxJava subscriber that casts each emitted item to XYCommonResp and passes it to handleResponse;
 * completion and errors are ignored.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.data.XYCommonResp;

import rx.Subscriber;

/**
 * 通用订阅者 - 将结果转为XYCommonResp交给handleResponse，处理为空实现
 */
class RespSubscriber extends Subscriber {
    
    private final XYPayCenter payCenter;

    RespSubscriber(XYPayCenter payCenter) {
        this.payCenter = payCenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
        // An item that is not an XYCommonResp throws ClassCastException here.
        handleResponse((XYCommonResp) o);
    }

    public void handleResponse(XYCommonResp resp) {
    }
}
