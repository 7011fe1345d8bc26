/*
 * Resend handler that sends a new code with sendCode(2) only while the button text is exactly
 * "重发验证码". Any other text shows a toast asking the user to wait a minute.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class ResendCodeListener implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    ResendCodeListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.resendButton.getText().toString().equals("重发验证码")) {
            activity.sendCode(2);
        } else {
            ToastUtils.show(activity.context, "操作频繁，请一分钟后再试", 1);
        }
    }
}
