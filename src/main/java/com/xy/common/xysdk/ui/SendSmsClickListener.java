/*
 * Sends an SMS code of type 1 to the entered phone, after first logging a SendSMS click. Checks
 * run in order and stop at the first failure: agreement box, empty number, length, then the resend
 * lock. SendSmsCallback handles the result.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.StringUtils;

class SendSmsClickListener implements View.OnClickListener {

    final XYLoginThemeActivity activity;

    SendSmsClickListener(XYLoginThemeActivity xYLoginThemeActivity) {
        this.activity = xYLoginThemeActivity;
    }

    public void onClick(View view) {
        StringUtils.openisclick(this.activity, "1", "", "SendSMS", "1");
        if (!(XYSdkPresenter.settings == null || TextUtils.isEmpty(XYSdkPresenter.settings.agreementSet) || TextUtils.equals(XYSdkPresenter.settings.agreementSet, "0") || this.activity.phoneCheckBox.isChecked())) {
            ToastUtils.show(this.activity, "请勾选用户协议", 1);
        } else {
            String trim = this.activity.phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                ToastUtils.show(this.activity, "请输入手机号", 1);
            } else if (trim.length() != 11) {
                ToastUtils.show(this.activity, "手机号格式错误", 2);
            } else if (!TextUtils.equals("重发验证码", this.activity.sendText.getText().toString())) {
                ToastUtils.show(this.activity, "操作频繁，请一分钟后再试", 1);
            } else {
                this.activity.sendMobileCode("", trim, 1, "", "", "", "", new SendSmsCallback(this));
            }
        }
    }
}
