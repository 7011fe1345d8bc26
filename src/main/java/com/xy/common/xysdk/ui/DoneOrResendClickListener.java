/*
 * Bottom button handler. When the button reads "好的", the screen just closes. Otherwise it resends
 * the code to the already bound phone, but only when the send button shows "重发验证码", the text the
 * resend timer sets when it finishes.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class DoneOrResendClickListener implements View.OnClickListener {
    final XYIsBindPhoneActivity activity;

    DoneOrResendClickListener(XYIsBindPhoneActivity xYIsBindPhoneActivity) {
        this.activity = xYIsBindPhoneActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.inBindPhoneButton.getText().toString().equals("好的")) {
            this.activity.finish();
            return;
        }
        if (this.activity.sendCodeButton.getText().toString().equals("重发验证码")) {
            this.activity.mobile = this.activity.boundPhone;
            this.activity.sendVerifyCode(5);
        } else {
            ToastUtils.show(this.activity.context, "操作频繁，请一分钟后再试", 1);
        }
    }
}
