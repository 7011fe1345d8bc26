/*
 * Continues a login that LoginJsonCallback paused for an extra verification step. On success it
 * reports the user as registered or logged in and then completes login, just as the direct path
 * does. On failure it closes the login flow.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;

import com.xy.common.xysdk.Interface.XY2LoginCallBack;
import com.xy.common.xysdk.XYSdkPresenter;

class LoginCallbackHandler implements XY2LoginCallBack {
    final LoginJsonCallback parentCallback;

    LoginCallbackHandler(LoginJsonCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void success(String str) {
        if (XYSdkPresenter.userInfo.isRegistered()) {
            XYLoginCenter.instance().reportUserAction(parentCallback.activity, XYSdkPresenter.userInfo, "register");
        } else {
            XYLoginCenter.instance().reportLogin(parentCallback.activity, XYSdkPresenter.userInfo);
        }
        XYLoginCenter.instance().onLoginSuccess(parentCallback.activity, XYSdkPresenter.userInfo);
    }

    @Override
    public void fail() {
        // Three activity_control broadcasts carry the close_all values 2, 3 and 8 to whichever
        // receivers listen for them. The calling activity then finishes itself.
        Intent mIntent = new Intent("activity_control");
        mIntent.putExtra("close_all", 2);
        parentCallback.activity.sendBroadcast(mIntent);
        mIntent = new Intent("activity_control");
        mIntent.putExtra("close_all", 3);
        parentCallback.activity.sendBroadcast(mIntent);
        mIntent = new Intent("activity_control");
        mIntent.putExtra("close_all", 8);
        parentCallback.activity.sendBroadcast(mIntent);
        parentCallback.activity.finish();
    }
}
