/*
 * Handles taps on the WeChat option. Every tap marks a method as chosen, even a tap that only
 * collapses the alternate WeChat layout back to the normal row. Otherwise the tap selects WeChat
 * and swaps the check images, showing WeChat checked and Alipay unchecked.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.XYSdkPresenter;

/**
 * 微信支付选项点击监听器
 */
class WechatOptionClickListener implements View.OnClickListener {

    WechatOptionClickListener(XYPayDialogActivity outerActivity) {
        this.activity = outerActivity;
    }
    
    private final XYPayDialogActivity activity;

    @Override
    public void onClick(View v) {
        activity.methodChosen = true;
        if (activity.wechatOtherLayout.isShown()) {
            activity.wechatOtherLayout.setVisibility(View.GONE);
            activity.wechatIcon.setVisibility(View.VISIBLE);
            // The corner mark comes back only when settings are loaded and hold a non-empty WeChat
            // mark value.
            if (XYSdkPresenter.settings != null && !TextUtils.isEmpty(XYSdkPresenter.settings.wechat_angle_mark)) {
                activity.wechatIconMark.setVisibility(View.VISIBLE);
            }
            activity.wechatTitle.setVisibility(View.VISIBLE);
            activity.wechatCheck.setVisibility(View.VISIBLE);
            activity.wechatTip.setVisibility(View.VISIBLE);
            return;
        }
        // PayWebViewClient reads wechatSelected true to reopen the wechat channel when the app is
        // missing.
        activity.wechatSelected = true;
        activity.wechatCheck.setImageBitmap(ImageLoader2.loadBitmap(activity, "xyyou2_pay_checked.png"));
        activity.alipayCheck.setImageBitmap(ImageLoader2.loadBitmap(activity, "xyyou2_pay_uncheck.png"));
    }
}
