/*
 * Empties the password field and hides its delete button; INVISIBLE, unlike GONE, keeps the
 * button's space in the layout.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * 前端功能模块 - 清除密码事件监听器
 */
class ClearPasswordClickListener implements View.OnClickListener {
    // 外部类引用
    final XYLoginDialogActivity dialog;

    ClearPasswordClickListener(XYLoginDialogActivity activity) {
        dialog = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.passwordEdit.setText("");
        dialog.passwordDeleteButton.setVisibility(View.INVISIBLE);
    }
}
