/*
 * Starts the risk-control captcha for a phone number. It clears and refocuses the code boxes and
 * rejects an empty number; otherwise it stores the number in riskToken before showing the captcha.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.RiskControlManager;
import com.xy.common.xysdk.ToastUtils;

class PhoneSubmitClickListener2 implements View.OnClickListener {

    final XYLoginThemeActivity activity;

    PhoneSubmitClickListener2(XYLoginThemeActivity xYLoginThemeActivity) {
        this.activity = xYLoginThemeActivity;
    }

    public void onClick(View view) {
        this.activity.codeView.clearCode();
        this.activity.codeView.setFocus(0);
        String trim = this.activity.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.show(this.activity, "请输入手机号", 2);
        } else {
            // RiskMobileVerifyClickListener sends riskToken as mobile whenever the mobile type is
            // not "3".
            this.activity.riskToken = trim;
            RiskControlManager.getInstance().showCaptcha(this.activity);
        }
    }
}
