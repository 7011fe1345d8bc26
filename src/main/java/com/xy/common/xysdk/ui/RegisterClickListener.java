/*
 * Submits the account, phone and code for verification after local checks, in this order: account
 * or phone empty, code empty, phone shorter than 11 characters. When all checks pass, it disables
 * the action and back buttons, shows loading and calls verifyAccountCode with the trimmed phone
 * and code.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

/**
 * 前端功能模块 - 校验账号、手机号和验证码的点击监听器
 */
class RegisterClickListener implements View.OnClickListener {
    // 外部类引用
    final XYLoginDialogActivity dialog;

    RegisterClickListener(XYLoginDialogActivity activity) {
        dialog = activity;
    }

    @Override
    public void onClick(View view) {
        StringUtils.closeSoftKeyboard(dialog);
        String account = dialog.accountEdit.getText().toString();
        String mobile = dialog.mobileEdit.getText().toString().trim();
        String code = dialog.passwordEdit.getText().toString().trim();

        // The account is trimmed only for the emptiness test and is sent untrimmed.
        if (TextUtils.isEmpty(account.trim()) || TextUtils.isEmpty(mobile)) {
            dialog.showToast("账号或手机号不能为空");
        } else {
            if (TextUtils.isEmpty(code)) {
                dialog.showToast("验证码不能为空");
            } else if (mobile.length() < 11) {
                dialog.showToast("请输入正确的手机号");
            } else {
                dialog.actionButton.setEnabled(false);
                dialog.backButton.setEnabled(false);
                dialog.loadingLayout.setVisibility(View.VISIBLE);
                dialog.verifyAccountCode(account, mobile, code);
            }
        }
    }
}
