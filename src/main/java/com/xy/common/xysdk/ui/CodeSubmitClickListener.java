/*
 * Submit button for the code step. It applies the same three-way routing as the code view's
 * completion listener, but only when exactly 6 characters have been entered.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;

class CodeSubmitClickListener implements View.OnClickListener {
    final XYIsBindPhoneActivity activity;

    CodeSubmitClickListener(XYIsBindPhoneActivity xYIsBindPhoneActivity) {
        this.activity = xYIsBindPhoneActivity;
    }

    @Override
    public void onClick(View view) {
        // A 5- or 7-character code both fail here and show the wrong-code toast, whereas the
        // completion listener accepts 6 or more.
        if (this.activity.codeView.getCodeText().length() == 6) {
            if (this.activity.explainText.getText().toString().equals("每个登录手机仅可绑定一个账号，绑定后可通过\n该手机号及短信登录。") || this.activity.explainText.getText().toString().equals("绑定密保手机，可用于账号安全验证")) {
                this.activity.changeMobile(5);
                return;
            } else if (!TextUtils.equals(this.activity.boundPhone, null) && !TextUtils.equals(this.activity.boundPhone, "")) {
                this.activity.verifyCode(5);
                return;
            } else {
                // For a new binding the keyboard is closed and the code cleared after the request
                // is sent.
                this.activity.bindMobile(4);
                StringUtils.closeSoftKeyboard(this.activity);
                this.activity.codeView.clearCode();
                return;
            }
        }
        ToastUtils.show(this.activity.context, "短信验证码错误", 2);
    }
}
