/*
 * An RxJava 1 subscriber that casts each emitted item to XYCommonResp<EncryptedPayload> and hands
 * it to handleResult; that method, onError and onCompleted all do nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

import rx.Subscriber;

class LoginCenterSubscriber extends Subscriber {
	final XYLoginCenter center;
    LoginCenterSubscriber(XYLoginCenter center) {
       this.center = center;
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(Object entity) {
        // An item that is not an XYCommonResp fails this cast with ClassCastException.
        this.handleResult((XYCommonResp<EncryptedPayload>)entity);
    }

    public void handleResult(XYCommonResp<EncryptedPayload> resp) {
    }

    @Override
    public void onCompleted() {
    }
}
