/*
 * Runnable that AntiAddictionCallback posts with a delay to report login success to
 * XYLoginCenter.callback, preferring currentUser over XYSdkPresenter.userInfo.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdkPresenter;

class LoginSuccessNotifier implements Runnable {

    final AntiAddictionCallback parent;

    LoginSuccessNotifier(AntiAddictionCallback parent) {

        this.parent = parent;
    }

    @Override
    public void run() {
        XYLoginCenter.callback.onLoginSuccess(XYLoginCenter.currentUser != null ? XYLoginCenter.currentUser : XYSdkPresenter.userInfo);
    }
}
