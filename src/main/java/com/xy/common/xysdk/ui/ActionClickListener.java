/*
 * Click handler that asks the owning pay dialog to query the order's payment status each time its
 * view is tapped.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * 操作按钮点击监听器 - 查询订单状态
 */
class ActionClickListener implements View.OnClickListener {
    
    private final XYPayDialogActivity activity;

    ActionClickListener(XYPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getPayStatus();
    }
}
