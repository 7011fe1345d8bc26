package com.xy.common.xysdk.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.xy.common.xysdk.data.XYTheme;

class ResendCountdownTimer extends CountDownTimer {
    final XYSetthePasswordActivity activity;

    ResendCountdownTimer(XYSetthePasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Each tick keeps the button disabled and shows whole seconds left; for example, 59500 ms
     * shows 59.
     */
    @Override
    public void onTick(long l) {
        activity.resendButton.setEnabled(false);
        activity.resendButton.setTextColor(Color.parseColor(XYTheme.supportColor));
        activity.resendButton.setText(l / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        activity.resendButton.setTextColor(Color.parseColor(XYTheme.highlightColor));
        activity.resendButton.setEnabled(true);
        activity.resendButton.setText("重发验证码");
    }
}
