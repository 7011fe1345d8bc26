/*
 * Checks the typed account for length and special characters, then locks the form and shows the
 * spinner before sending. In mode 1, with both texts unchanged from the cached guest account, it
 * calls oneKeyRegister. Any other case logs in through the shared XYLoginCenter, with the dialog
 * as both context and activity.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.util.StringUtils;

class SubmitRegisterListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    final int mode;
    SubmitRegisterListener(XYLoginDialogActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        StringUtils.closeSoftKeyboard(this.activity);
        String accountText = this.activity.accountEdit.getText().toString();
        String passwordText = this.activity.passwordEdit.getText().toString();
        // Both fields must be non-blank after trim; unlike SubmitLoginListener, no password-length
        // check follows.
        if(!TextUtils.isEmpty(accountText.trim()) && !TextUtils.isEmpty(passwordText.trim())) {
            if(!this.activity.isNotTooLong(accountText)) {
                this.activity.showToast("账号长度不能超过20");
            } else if(this.activity.containsSpecialChar(accountText)) {
                this.activity.showToast("账号不能包含特殊字符");
            } else {
                this.activity.actionButton.setEnabled(false);
                this.activity.switchLayout.setEnabled(false);
                this.activity.loadingLayout.setVisibility(View.VISIBLE);
                // The mode test comes first, so cachedAccount is read only in mode 1;
                // LoginSubscriber fills it after a successful guest login.
                if(1 == this.mode && accountText.equals(this.activity.cachedAccount.account) && passwordText.equals(this.activity.cachedAccount
                        .password)) {
                    this.activity.oneKeyRegister(new XYAccount(accountText, passwordText));
                } else {
                    XYLoginCenter center = XYLoginCenter.instance();
                    XYLoginDialogActivity dialog = this.activity;
                    center.loginAccount(dialog, accountText, passwordText, dialog);
                }
            }
        } else {
            this.activity.showToast("账号或密码不能为空");
        }

    }
}
