/*
 * Switches the login dialog to state 5 through checkUserStatus on click; the number selects the
 * state, as in the other listeners.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * 前端功能模块 - 切换模式事件监听器
 */
class ModeSwitchClickListener implements View.OnClickListener {
    // 外部类引用
    final XYLoginDialogActivity dialog;

    ModeSwitchClickListener(XYLoginDialogActivity activity) {
        dialog = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.checkUserStatus(5);
    }
}
