/*
 * Resend link: it clears the entered code and refocuses the first box. It restarts the countdown
 * from full length by cancelling before starting, then requests a new code with the activity's
 * current send type.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final XYIsBindPhoneActivity activity;

    ResendClickListener(XYIsBindPhoneActivity xYIsBindPhoneActivity) {
        this.activity = xYIsBindPhoneActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.codeView.clearCode();
        this.activity.codeView.setFocus(0);
        this.activity.resendTimer.cancel();
        this.activity.resendTimer.start();
        this.activity.sendVerifyCode(this.activity.sendType);
    }
}
