/*
 * When run, passes the current XYSdkPresenter.userInfo to XYLoginCenter.callback.onLoginSuccess,
 * on whatever thread posts it.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdkPresenter;

class LoginSuccessRunnable3 implements Runnable {

    private final XYRealNameActivity activity;

    LoginSuccessRunnable3(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        XYLoginCenter.callback.onLoginSuccess(XYSdkPresenter.userInfo);
    }
}
