/*
 * Countdown for the send-code button. Each tick disables the button and shows the remaining whole
 * seconds. When it finishes, it re-enables the button with the resend text that the click handlers
 * check for.
 */
package com.xy.common.xysdk.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.xy.common.xysdk.data.XYTheme;

class ResendCountDownTimer2 extends CountDownTimer {
    final XYIsBindPhoneActivity activity;

    ResendCountDownTimer2(XYIsBindPhoneActivity xYIsBindPhoneActivity, long j, long j2) {
        super(j, j2);
        this.activity = xYIsBindPhoneActivity;
    }

    @Override
    public void onTick(long j) {
        this.activity.sendCodeButton.setEnabled(false);
        this.activity.sendCodeButton.setTextColor(Color.parseColor(XYTheme.supportColor));
        // Integer division truncates, so 59,500 ms left shows "59秒后重发".
        this.activity.sendCodeButton.setText((j / 1000) + "秒后重发");
    }

    @Override
    public void onFinish() {
        this.activity.sendCodeButton.setTextColor(Color.parseColor(XYTheme.highlightColor));
        this.activity.sendCodeButton.setEnabled(true);
        this.activity.sendCodeButton.setText("重发验证码");
    }
}
