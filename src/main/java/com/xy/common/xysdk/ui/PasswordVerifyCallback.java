/*
 * Completes a password login once the code check passes. It reports a register if the shared user
 * info says the user is registered, and a login otherwise, then tells the login center of success;
 * a failed check does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2LoginCallBack;
import com.xy.common.xysdk.XYSdkPresenter;

class PasswordVerifyCallback implements XY2LoginCallBack{
    final PasswordLoginCallback parent;
    PasswordVerifyCallback(PasswordLoginCallback parent) { this.parent = parent; }

    public void success(String id) {
        if (XYSdkPresenter.userInfo.isRegistered())
            XYLoginCenter.instance().reportRegister(parent.activity, XYSdkPresenter.userInfo, "register");
        else
            XYLoginCenter.instance().reportLogin(parent.activity, XYSdkPresenter.userInfo);

        XYLoginCenter.instance().onLoginSuccess(parent.activity, XYSdkPresenter.userInfo);
    }

    public void fail() { }
}
