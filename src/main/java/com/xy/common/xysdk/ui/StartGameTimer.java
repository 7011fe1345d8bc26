/*
 * Countdown on the start-game button that shows the seconds left. When it ends, a status other
 * than "0" opens the code check with ShowCodeCallback; status "0" resets the button, reports a
 * register and completes the login.
 */
package com.xy.common.xysdk.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.xy.common.xysdk.XYSdkPresenter;

class StartGameTimer extends CountDownTimer {
    final XYLoginThemeActivity activity;
    StartGameTimer(XYLoginThemeActivity activity, long total, long interval) { super(total, interval); this.activity = activity; }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, 4,200 ms left shows "开始游戏（4s）".
        activity.actionButton.setText("开始游戏（" + (int) millisUntilFinished / 1000 + "s）");
    }

    @Override
    public void onFinish() {
        if (!TextUtils.equals(XYSdkPresenter.userInfo.status, "0")) {
            // The status must parse as an integer; the second argument is "1" here, while the
            // password flow passes "0".
            activity.showCode(Integer.parseInt(XYSdkPresenter.userInfo.status), "1", 0, XYSdkPresenter.userInfo.verifyId, new ShowCodeCallback(this));
        } else {
            activity.actionButton.setText("开始游戏");
            XYLoginCenter.instance().reportRegister(activity, XYSdkPresenter.userInfo, "register");
            XYLoginCenter.instance().onLoginSuccess(activity, XYSdkPresenter.userInfo);
        }
    }
}
