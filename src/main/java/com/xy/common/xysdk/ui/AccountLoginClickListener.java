/*
 * Handles the account-login button by reading the account and password fields of the login
 * activity. It rejects an empty field with a toast, and otherwise passes both values to the
 * activity's risk check.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class AccountLoginClickListener implements View.OnClickListener {

    final XYLoginThemeActivity activity;

    AccountLoginClickListener(XYLoginThemeActivity xYLoginThemeActivity) {
        this.activity = xYLoginThemeActivity;
    }

    public void onClick(View view) {
        // Clicks that BaseControlActivity reports as too fast are dropped silently, with no toast.
        if (!BaseControlActivity.isFastClick()) {
            String trim = this.activity.accountEdit.getText().toString().trim();
            String trim2 = this.activity.passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                ToastUtils.show(this.activity, "请输入账号", 1);
            } else if (TextUtils.isEmpty(trim2)) {
                ToastUtils.show(this.activity, "请输入密码", 1);
            } else {
                // Mode 2 is account login. Both fields are trimmed, so surrounding spaces never
                // reach checkRisk.
                this.activity.checkRisk(trim, trim2, 2);
            }
        }
    }
}
