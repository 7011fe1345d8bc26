/*
 * Handles submission of a phone number and SMS code. After the fast-click guard, it requires a
 * phone number and then a code, and passes both to the activity's risk check with mode 3.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class PhoneCodeBindClickListener implements View.OnClickListener {

    final XYLoginThemeActivity activity;

    PhoneCodeBindClickListener(XYLoginThemeActivity xYLoginThemeActivity) {
        this.activity = xYLoginThemeActivity;
    }

    public void onClick(View view) {
        if (!BaseControlActivity.isFastClick()) {
            String trim = this.activity.phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                ToastUtils.show(this.activity, "请输入手机号", 2);
                return;
            }
            // The code is read only after the phone check passes, so an empty phone shows just one
            // toast.
            String codeText = this.activity.codeView.getCodeText();
            if (TextUtils.isEmpty(codeText)) {
                ToastUtils.show(this.activity, "请输入短信验证码", 2);
            } else {
                this.activity.checkRisk(trim, codeText, 3);
            }
        }
    }
}
