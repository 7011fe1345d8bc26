/*
 * Deferred task posted by DelayedRetryClickListener; when it runs it queries the payment status
 * through that listener's activity.
 */
package com.xy.common.xysdk.ui;

/**
 * 延迟重试Runnable - 查询订单状态
 */
class DelayedRetryRunnable implements Runnable {
    
    private final DelayedRetryClickListener listener;

    DelayedRetryRunnable(DelayedRetryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.getPayStatus();
    }
}
