/*
 * Checks the phone number and code typed into the dialog, then locks the action button and switch,
 * shows the spinner and logs in with the mobile code.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class PhoneCodeSubmitListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    PhoneCodeSubmitListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringUtils.closeSoftKeyboard(this.activity);
        String mobile = this.activity.mobileEdit.getText().toString();
        // The code is taken from passwordEdit.
        String code = this.activity.passwordEdit.getText().toString();
        if(!TextUtils.isEmpty(mobile.trim()) && !TextUtils.isEmpty(code.trim())) {
            // Only the untrimmed length is checked, with no digit test: 11 or more characters of
            // any kind pass, while 10 digits fail.
            if(mobile.length() < 11) {
                XYLoginDialogActivity target = this.activity;
                target.showToast("请输入正确的手机号");
            } else {
                this.activity.actionButton.setEnabled(false);
                this.activity.switchLayout.setEnabled(false);
                this.activity.loadingLayout.setVisibility(View.VISIBLE);
                this.activity.loginWithMobileCode(mobile, code, "");
            }
        } else {
            this.activity.showToast("手机号或验证码不能为空");
        }

    }
}
