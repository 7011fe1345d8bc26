/*
 * Holds two countdown timers that lock a resend-code button while ticking and unlock it when done,
 * one for XYForgetPWActivity and one for XYSetthePasswordActivity. Each tick shows the whole
 * seconds left before the resend label. The second timer also switches the text between the
 * theme's support and highlight colours, and it uses setEnabled where the first uses setClickable.
 */
package com.xy.common.xysdk.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.xy.common.xysdk.data.XYTheme;

class ResendCountDownTimer extends CountDownTimer {
    final XYForgetPWActivity activity;

    ResendCountDownTimer(XYForgetPWActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setClickable(false);//设置不能点击
        // The cast applies before the division, so 59999 ms becomes 59999 / 1000 = 59 and a 60 s
        // timer first reads 59.
        activity.sendCodeButton.setText((int) millisUntilFinished / 1000 + "秒后重发");//设置倒计时时间
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setText("重发验证码");
        activity.sendCodeButton.setClickable(true);//重新获得点击

    }
}

class ResendCountdownTimer extends CountDownTimer {
    final XYSetthePasswordActivity activity;

    ResendCountdownTimer(XYSetthePasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        activity.sendCodeButton.setEnabled(false);
        activity.sendCodeButton.setTextColor(Color.parseColor(XYTheme.supportColor));
        // Long division gives the same whole seconds, e.g. 4200 ms shows 4.
        activity.sendCodeButton.setText(l / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setTextColor(Color.parseColor(XYTheme.highlightColor));
        activity.sendCodeButton.setEnabled(true);
        activity.sendCodeButton.setText("重发验证码");
    }
}
