/*
 * Submit-button handler: with no method chosen it shows a prompt toast; otherwise it asks for the
 * discount again and lets DiscountVerifyCallback decide whether to submit.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

/**
 * 提交支付按钮点击监听器 - 验证支付方式并提交支付
 */
class PaySubmitClickListener implements View.OnClickListener {
    
    /**
     * Package-private so DiscountVerifyCallback can call submitPay and finish on this activity.
     */
    final XYPayDialogActivity activity;

    PaySubmitClickListener(XYPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.methodChosen) {
            ToastUtils.show(activity, "请选择支付方式", 1);
        } else {
            activity.requestDiscount("", new DiscountVerifyCallback(this, new DiscountPayDataTypeToken(this)));
        }
    }
}
