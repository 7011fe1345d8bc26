/*
 * Shows the dialog's loading indicator, then posts DelayedRetryRunnable to run two seconds later
 * and query the order status.
 */
package com.xy.common.xysdk.ui;

import android.os.Handler;
import android.view.View;

/**
 * 延迟重试点击监听器 - 显示加载弹窗并延迟2秒后查询订单状态
 */
class DelayedRetryClickListener implements View.OnClickListener {
    
    /**
     * Package-private so DelayedRetryRunnable can reach the activity through this listener.
     */
    final XYPayDialogActivity activity;

    DelayedRetryClickListener(XYPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog();
        new Handler().postDelayed(new DelayedRetryRunnable(this), 2000L);
    }
}
