/*
 * Runnable that reports the current XYSdkPresenter.userInfo through onLoginSuccess; the static
 * XYLoginCenter.callback must be set before run is called.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdkPresenter;

class LoginSuccessRunnable2 implements Runnable {
    final XYNewRealNameActivity activity;
    
    LoginSuccessRunnable2(XYNewRealNameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        XYLoginCenter.callback.onLoginSuccess(XYSdkPresenter.userInfo);
    }
}
