/*
 * Countdown for the resend-code text: each tick disables it and shows the seconds left, and the
 * finish restores the resend label and makes it clickable.
 */
package com.xy.common.xysdk.ui;

import android.os.CountDownTimer;

class ResendCodeTimer extends CountDownTimer {
    final XYLoginThemeActivity activity;
    ResendCodeTimer(XYLoginThemeActivity activity, long total, long interval) { super(total, interval); this.activity = activity; }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendText.setClickable(false);
        // For example, 59,500 ms left gives 59, shown as "59秒后重发".
        int j = (int) millisUntilFinished / 1000;
        activity.sendText.setText(j + "秒后重发");
    }

    @Override
    public void onFinish() {
        activity.sendText.setText("重发验证码");
        activity.sendText.setClickable(true);
    }
}
