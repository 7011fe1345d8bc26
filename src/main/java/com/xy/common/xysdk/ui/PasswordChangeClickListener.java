/*
 * Validates a new password typed twice. The account field holds the first entry and the password
 * field holds the repeat. On success it disables the back and action buttons, shows loading and
 * submits through registerWithMobile with the saved secret and token.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

/**
 * 前端功能模块 - 修改密码事件监听器
 */
class PasswordChangeClickListener implements View.OnClickListener {
    // 外部类引用
    final XYLoginDialogActivity dialog;

    PasswordChangeClickListener(XYLoginDialogActivity activity) {
        dialog = activity;
    }

    @Override
    public void onClick(View view) {
        StringUtils.closeSoftKeyboard(dialog);
        String newPass = dialog.accountEdit.getText().toString();
        String confirmPass = dialog.passwordEdit.getText().toString();

        // Emptiness is tested on trimmed text, but equality and the length check use untrimmed
        // text, so "abc123 " and "abc123" count as different.
        if (TextUtils.isEmpty(newPass.trim()) || TextUtils.isEmpty(confirmPass.trim())) {
            dialog.showToast("请重复输入两次新密码");
        } else if (!newPass.equals(confirmPass)) {
            dialog.showToast("两次输入的新密码不一致");
        } else if (!dialog.isValidLength(newPass)) {
            dialog.showToast("密码长度必须在6-20之间");
        } else {
            dialog.backButton.setEnabled(false);
            dialog.actionButton.setEnabled(false);
            dialog.loadingLayout.setVisibility(View.VISIBLE);
            // savedSecret and savedToken are set only by a successful MobilePassSubscriber check.
            dialog.registerWithMobile(dialog.savedSecret, dialog.savedToken, newPass);
        }
    }
}
