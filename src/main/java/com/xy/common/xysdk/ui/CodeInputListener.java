/*
 * Runs when the code view reports a finished entry and routes the code to one of three activity
 * calls. If the screen's explanation text matches one of two exact strings, the change-mobile path
 * runs. Otherwise an existing bound phone leads to verification, and with no bound phone a new
 * binding is requested.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.XY_CodeView;

class CodeInputListener implements XY_CodeView.OnCodeFinishListener {
    final XYIsBindPhoneActivity activity;

    CodeInputListener(XYIsBindPhoneActivity xYIsBindPhoneActivity) {
        this.activity = xYIsBindPhoneActivity;
    }

    @Override
    public void onCodeComplete(String str) {
        // Any null, empty or under-6-character entry falls through to the wrong-code toast.
        if (!TextUtils.isEmpty(str) && str.length() >= 6) {
            if (this.activity.explainText.getText().toString().equals("每个登录手机仅可绑定一个账号，绑定后可通过\n该手机号及短信登录。") || this.activity.explainText.getText().toString().equals("绑定密保手机，可用于账号安全验证")) {
                this.activity.changeMobile(5);
                return;
            } else if (!TextUtils.equals(this.activity.boundPhone, null) && !TextUtils.equals(this.activity.boundPhone, "")) {
                this.activity.verifyCode(5);
                return;
            } else {
                this.activity.bindMobile(4);
                StringUtils.closeSoftKeyboard(this.activity);
                this.activity.codeView.clearCode();
                return;
            }
        }
        ToastUtils.show(this.activity.context, "短信验证码错误", 2);
    }
}
