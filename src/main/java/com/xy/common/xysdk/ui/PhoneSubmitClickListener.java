/*
 * Send-code button for the phone step. It validates the trimmed number and refuses while the
 * resend countdown is running. It then picks send type 5 when a phone is already bound, rejecting
 * the same number, or 4 for a first binding.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class PhoneSubmitClickListener implements View.OnClickListener {
    final XYIsBindPhoneActivity activity;

    PhoneSubmitClickListener(XYIsBindPhoneActivity xYIsBindPhoneActivity) {
        this.activity = xYIsBindPhoneActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.mobile = this.activity.phoneInput.getText().toString().trim();
        // trim() on the input text never yields null, so the empty check decides here; empty input
        // shows "请输入手机号".
        if (!"".equals(this.activity.mobile) && this.activity.mobile != null) {
            // Only the length is checked: any 11-character string, digits or not, passes on to the
            // countdown check.
            if (!TextUtils.isEmpty(this.activity.mobile) && this.activity.mobile.length() == 11) {
                // The timer's ticks replace this text with a countdown, and its finish restores
                // it, so during the countdown the rate-limit toast is shown instead.
                if (this.activity.sendCodeButton.getText().toString().equals("重发验证码")) {
                    if (!TextUtils.equals(this.activity.boundPhone, null) && !TextUtils.equals(this.activity.boundPhone, "")) {
                        if (this.activity.mobile.equals(this.activity.boundPhone)) {
                            ToastUtils.show(this.activity.context, "新手机不能与老手机相同", 2);
                        } else {
                            this.activity.sendVerifyCode(5);
                        }
                    } else {
                        this.activity.sendVerifyCode(4);
                    }
                    return;
                }
                ToastUtils.show(this.activity.context, "操作频繁，请一分钟后再试", 1);
                return;
            }
            ToastUtils.show(this.activity.context, "手机号格式错误", 2);
            return;
        }
        ToastUtils.show(this.activity.context, "请输入手机号", 1);
    }
}
