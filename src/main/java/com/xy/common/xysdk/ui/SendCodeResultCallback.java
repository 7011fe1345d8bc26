/*
 * Receives the verify id from a code step and stores it both on the shared XYSdkPresenter.userInfo
 * and on the activity. It then calls checkUserStatus(1); a failure does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.XYSdkPresenter;

class SendCodeResultCallback implements XY2CodeCallback {
    final XYIsBindPhoneActivity activity;

    SendCodeResultCallback(XYIsBindPhoneActivity xYIsBindPhoneActivity) {
        this.activity = xYIsBindPhoneActivity;
    }

    @Override
    public void success(String str) {
        XYSdkPresenter.userInfo.verifyId = str;
        this.activity.verifyId = str;
        this.activity.checkUserStatus(1);
    }

    @Override
    public void fail() {
    }
}
