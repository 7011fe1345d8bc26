/*
 * Pay-check callback that asks the pay dialog to show its already-paid confirmation dialog on
 * every result.
 */
package com.xy.common.xysdk.ui;

/**
 * 支付检查回调 - 回调时显示已支付确认弹窗
 */
class DialogCloseListener implements XYPayDialogActivity.PayCheckCallback {
    
    private final XYPayDialogActivity activity;

    DialogCloseListener(XYPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult() {
        activity.showPaidConfirmDialog();
    }
}
