/*
 * Validates the registration form on the login activity and, when every check passes, hands the
 * trimmed account and password to the activity's risk check with mode 1. Checks run in a fixed
 * order and stop at the first failure, each failure showing exactly one toast.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;

class AccountRegisterClickListener implements View.OnClickListener {

    final XYLoginThemeActivity activity;

    AccountRegisterClickListener(XYLoginThemeActivity xYLoginThemeActivity) {
        this.activity = xYLoginThemeActivity;
    }

    public void onClick(View view) {

        // The agreement box is required only when settings exist and agreementSet is neither empty
        // nor "0"; with null settings this check is skipped.
        if (!(XYSdkPresenter.settings == null || TextUtils.isEmpty(XYSdkPresenter.settings.agreementSet) || TextUtils.equals(XYSdkPresenter.settings.agreementSet, "0") || this.activity.registerCheckBox.isChecked())) {
            ToastUtils.show(this.activity, "请勾选用户协议", 1);
            return;
        }
        String trim = this.activity.accountEdit.getText().toString().trim();
        String trim2 = this.activity.passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.show(this.activity, "请输入账号", 1);
        } else if (TextUtils.isEmpty(trim2)) {
            ToastUtils.show(this.activity, "请输入密码", 1);
        } else if (trim.length() > 20 || trim.length() < 6) {
            ToastUtils.show(this.activity, "账号格式错误", 2);
        } else if (trim2.length() > 20 || trim2.length() < 6) {
            ToastUtils.show(this.activity, "密码格式错误", 2);
        } else if (this.activity.isDigits(trim)) {
            ToastUtils.show(this.activity, "账号不能是纯数字", 2);
        } else {
            this.activity.checkRisk(trim, trim2, 1);
        }
    }
}
