/*
 * Requests a login code by phone alone. A trimmed number that is non-empty and at least 11
 * characters long disables the get-code button and calls loginWithMobileCode with empty second and
 * third arguments.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * 前端功能模块 - 发送验证码事件监听器
 */
class SendCodeClickListener implements View.OnClickListener {
    // 外部类引用
    final XYLoginDialogActivity dialog;

    SendCodeClickListener(XYLoginDialogActivity activity) {
        dialog = activity;
    }

    @Override
    public void onClick(View view) {
        String mobile = dialog.mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            dialog.showToast("手机号不能为空");
        } else if (mobile.length() < 11) {
            dialog.showToast("请输入正确的手机号");
        } else {
            dialog.passwordGetButton.setEnabled(false);
            dialog.loginWithMobileCode(mobile, "", "");
        }
    }
}
