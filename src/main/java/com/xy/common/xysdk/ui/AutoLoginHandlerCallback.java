/*
 * Handler callback that, for any message, first reports the login and then completes it through
 * XYLoginCenter, using the shared userInfo as it stands when the message arrives.
 */
package com.xy.common.xysdk.ui;

import android.os.Handler;
import android.os.Message;

import com.xy.common.xysdk.XYSdkPresenter;

class AutoLoginHandlerCallback implements Handler.Callback {
    final XYAutoLoginActivity activity;

    AutoLoginHandlerCallback(XYAutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        XYLoginCenter.instance().reportLogin(this.activity, XYSdkPresenter.userInfo);
        XYLoginCenter.instance().onLoginSuccess(this.activity, XYSdkPresenter.userInfo);
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
