/*
 * Handles the start-game button. It stops the login timer and logs a GameStart click. It then
 * either completes the login at once when the user status is "0", or asks the activity for a
 * verification handled by LoginStartCallback.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.StringUtils;

class LoginStartClickListener implements View.OnClickListener {

    final XYLoginThemeActivity activity;

    LoginStartClickListener(XYLoginThemeActivity xYLoginThemeActivity) {
        this.activity = xYLoginThemeActivity;
    }

    public void onClick(View view) {
        this.activity.loginTimer.cancel();
        StringUtils.openisclick(this.activity, "1", XYSdkPresenter.userInfo.id, "GameStart", "1");
        if (TextUtils.equals(XYSdkPresenter.userInfo.status, "0")) {
            XYLoginCenter.instance().reportRegister(this.activity, XYSdkPresenter.userInfo, "register");
            XYLoginCenter.instance().onLoginSuccess(this.activity, XYSdkPresenter.userInfo);
            return;
        }
        // Any status other than "0" must be numeric, since parseInt throws otherwise.
        this.activity.showCode(Integer.parseInt(XYSdkPresenter.userInfo.status), "1", 0, XYSdkPresenter.userInfo.verifyId, new LoginStartCallback(this));
    }
}
