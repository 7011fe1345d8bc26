/*
 * Handles taps on the Alipay option by changing the pay dialog's shared fields directly. If the
 * alternate Alipay layout is showing, a tap only collapses it and restores the normal Alipay row.
 * Otherwise the tap marks a method as chosen, selects Alipay and swaps the check images.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.XYSdkPresenter;

/**
 * 支付宝支付选项点击监听器
 */
class AlipayOptionClickListener implements View.OnClickListener {

    AlipayOptionClickListener(XYPayDialogActivity outerActivity) {
        this.activity = outerActivity;
    }
    
    private final XYPayDialogActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.alipayOtherLayout.isShown()) {
            activity.alipayOtherLayout.setVisibility(View.GONE);
            activity.alipayIcon.setVisibility(View.VISIBLE);
            // The corner mark comes back only when settings are loaded and hold a non-empty Alipay
            // mark value.
            if (XYSdkPresenter.settings != null && !TextUtils.isEmpty(XYSdkPresenter.settings.alipay_angle_mark)) {
                activity.alipayIconMark.setVisibility(View.VISIBLE);
            }
            activity.alipayTitle.setVisibility(View.VISIBLE);
            activity.alipayCheck.setVisibility(View.VISIBLE);
            activity.alipayTip.setVisibility(View.VISIBLE);
            return;
        }
        // PaySubmitClickListener reads methodChosen before it submits, and PayWebViewClient takes
        // wechatSelected false to mean the Alipay channel.
        activity.methodChosen = true;
        activity.wechatSelected = false;
        activity.wechatCheck.setImageBitmap(ImageLoader2.loadBitmap(activity, "xyyou2_pay_uncheck.png"));
        activity.alipayCheck.setImageBitmap(ImageLoader2.loadBitmap(activity, "xyyou2_pay_checked.png"));
    }
}
