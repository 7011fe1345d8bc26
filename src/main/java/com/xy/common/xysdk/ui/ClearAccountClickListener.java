/*
 * Clears the mobile number field and hides its clear button; INVISIBLE, unlike GONE, keeps the
 * button's space in the layout.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * 前端功能模块 - 清除手机号输入框的点击监听器
 */
class ClearAccountClickListener implements View.OnClickListener {
    // 外部类引用
    final XYLoginDialogActivity dialog;

    ClearAccountClickListener(XYLoginDialogActivity activity) {
        dialog = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.mobileEdit.setText("");
        dialog.mobileDeleteButton.setVisibility(View.INVISIBLE);
    }
}
