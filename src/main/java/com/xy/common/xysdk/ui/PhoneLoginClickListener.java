/*
 * Requests a verification code for an account and phone pair. Both must be non-empty and the
 * trimmed phone must have at least 11 characters; then it disables the get-code button and calls
 * verifyAccountCode with an empty code.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * 前端功能模块 - 按账号和手机号获取验证码的点击监听器
 */
class PhoneLoginClickListener implements View.OnClickListener {
    // 外部类引用
    final XYLoginDialogActivity dialog;

    PhoneLoginClickListener(XYLoginDialogActivity activity) {
        dialog = activity;
    }

    @Override
    public void onClick(View view) {
        String account = dialog.accountEdit.getText().toString();
        String mobile = dialog.mobileEdit.getText().toString().trim();

        // Example: "1380013800" has 10 characters and is rejected; 11 or more characters pass this
        // check.
        if (TextUtils.isEmpty(account.trim()) || TextUtils.isEmpty(mobile)) {
            dialog.showToast("账号或手机号不能为空");
        } else if (mobile.length() < 11) {
            dialog.showToast("请输入正确的手机号");
        } else {
            dialog.passwordGetButton.setEnabled(false);
            dialog.verifyAccountCode(account, mobile, "");
        }
    }
}
