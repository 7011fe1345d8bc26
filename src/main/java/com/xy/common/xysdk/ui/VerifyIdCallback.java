/*
 * Code-check callback. On success it stores the returned data as the verifyId on both
 * XYSdkPresenter.userInfo and the activity, then switches to step 0. On failure it does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.XYSdkPresenter;

class VerifyIdCallback implements XY2CodeCallback {
    final XYSetthePasswordActivity activity;

    VerifyIdCallback(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String data) {
        XYSdkPresenter.userInfo.verifyId = data;
        activity.verifyId = data;
        activity.switchStep(0, false);
    }

    @Override
    public void fail() {

    }
}
