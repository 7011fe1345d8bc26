/*
 * Runnable that reports login success to XYLoginCenter.callback, using XYSdkPresenter.userInfo as
 * read when it runs, not when it is created.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdkPresenter;

class LoginSuccessRunnable implements Runnable {
    final XYAntiAddictionActivity activity;

    LoginSuccessRunnable(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        XYLoginCenter.callback.onLoginSuccess(XYSdkPresenter.userInfo);
    }
}
