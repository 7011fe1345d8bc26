/*
 * Runs when the code view reports an entered code. Six or more characters trigger verifyCode(2),
 * while an empty or shorter code, such as "12345", only shows an error toast.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.widget.XY_CodeView;

class SmsCodeInputListener implements XY_CodeView.CodeInputListener {
    final XYSetthePasswordActivity activity;

    SmsCodeInputListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeEntered(String smsCode) {
        if (!TextUtils.isEmpty(smsCode) && smsCode.length() >= 6) {
            activity.verifyCode(2);
        } else {
            ToastUtils.show(activity.context, "短信验证码错误", 2);
        }
    }
}
