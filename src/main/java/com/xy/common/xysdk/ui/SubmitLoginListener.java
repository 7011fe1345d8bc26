/*
 * Validates the account and password typed into the dialog. If they pass, it locks the form, shows
 * the spinner, and either logs in with the password in mode 4 or runs oneKeyRegister in any other
 * mode. Checks run in order, and only the first failure's toast appears.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.util.StringUtils;

class SubmitLoginListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    final int mode;
    SubmitLoginListener(XYLoginDialogActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        StringUtils.closeSoftKeyboard(this.activity);
        String accountText = this.activity.accountEdit.getText().toString();
        String passwordText = this.activity.passwordEdit.getText().toString();
        // Blank is judged after trim, but the untrimmed texts are what get checked and sent; "  "
        // counts as empty.
        if(!TextUtils.isEmpty(accountText.trim()) && !TextUtils.isEmpty(passwordText.trim())) {
            // isValidPassword is applied to the account text here, and failing it shows the
            // account-format toast.
            if(!this.activity.isValidPassword(accountText)) {
                XYLoginDialogActivity target = this.activity;
                target.showToast("账号必须包含字母且长度在6-20之间\n若为手机号，请前往手机登录");
            } else if(this.activity.containsSpecialChar(accountText)) {
                this.activity.showToast("账号不能包含特殊字符");
            } else if(!this.activity.isValidLength(passwordText)) {
                this.activity.showToast("密码长度必须在6-20之间");
            } else {
                this.activity.actionButton.setEnabled(false);
                this.activity.switchLayout.setEnabled(false);
                this.activity.loadingLayout.setVisibility(View.VISIBLE);
                if(4 == this.mode) {
                    this.activity.loginWithPassword(accountText, passwordText);
                } else {
                    this.activity.oneKeyRegister(new XYAccount(accountText, passwordText));
                }
            }
        } else {
            this.activity.showToast("账号或密码不能为空");
        }

    }
}
