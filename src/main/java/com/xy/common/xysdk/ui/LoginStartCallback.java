/*
 * Handles the verification that LoginStartClickListener starts when the user status is not "0".
 * Success reports a registration and completes the login, while failure returns to page 2 with the
 * stored account and password filled in.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2LoginCallBack;
import com.xy.common.xysdk.XYSdkPresenter;

class LoginStartCallback implements XY2LoginCallBack {

    final LoginStartClickListener owner;

    LoginStartCallback(LoginStartClickListener loginStartClickListener) {
        this.owner = loginStartClickListener;
    }

    @Override
    public void fail() {
        // Removes entries from the front up to and including the first 2 in pageHistory; if 2 is
        // absent, indexOf gives -1 and nothing is removed.
        int indexOf = this.owner.activity.pageHistory.indexOf(2);
        for (int i = 0; i <= indexOf; i++) {
            this.owner.activity.pageHistory.remove(0);
        }
        this.owner.activity.setPage(2, false);
        this.owner.activity.accountEdit.setText(XYSdkPresenter.userInfo.account);
        this.owner.activity.passwordEdit.setText(XYSdkPresenter.userInfo.password);
    }

    @Override
    public void success(String str) {
        XYLoginCenter.instance().reportRegister(this.owner.activity, XYSdkPresenter.userInfo, "register");
        XYLoginCenter.instance().onLoginSuccess(this.owner.activity, XYSdkPresenter.userInfo);
    }
}
