/*
 * Handles the pay-channel lookup for a chosen pay type, then always calls startPayFlow. A failed
 * or empty lookup therefore still pays with whatever channel and action XYPayCenter already holds.
 * When errNo is "0" and the channel is non-empty, the channel is stored in payStatus, and two
 * known entrance values switch action to the wechat or alipay variant that matches payType.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.PayChannelInfo;
import com.xy.common.xysdk.data.XYCommonResp;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

/**
 * 支付渠道回调 - 处理支付渠道配置请求的响应回调
 */
class PayChannelCallback extends JsonCallback<XYCommonResp<PayChannelInfo>> {
    
    private final XYPayCenter payCenter;
    private final String payType;
    private final XYPayDialogActivity activity;

    PayChannelCallback(XYPayCenter payCenter, TypeToken<XYCommonResp<PayChannelInfo>> typeToken, 
                       String payType, XYPayDialogActivity activity) {
        super(typeToken);
        this.payCenter = payCenter;
        this.payType = payType;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<PayChannelInfo>> response) {
        if (TextUtils.equals(response.body().errNo, "0")) {
            PayChannelInfo payChannelInfo = response.body().result;
            if (payChannelInfo != null && !TextUtils.isEmpty(payChannelInfo.payChannel)) {
                payCenter.payStatus = payChannelInfo.payChannel;
                // Example: entrance "unionpaywechatappkaichenxyy" with payType "alipay" sets
                // action to "unionpayalipayappkaichenxyy"; any payType other than "wechat" is
                // treated as alipay.
                if (TextUtils.equals("unionpaywechatappkaichenxyy", payChannelInfo.payEntrance)) {
                    if (TextUtils.equals(payType, "wechat")) {
                        payCenter.action = "unionpaywechatappkaichenxyy";
                    } else {
                        payCenter.action = "unionpayalipayappkaichenxyy";
                    }
                } else if (TextUtils.equals("unionpaywechatappjuhexy", payChannelInfo.payEntrance)) {
                    if (TextUtils.equals(payType, "wechat")) {
                        payCenter.action = "unionpaywechatappjuhexy";
                    } else {
                        payCenter.action = "unionpayalipayappjuhexy";
                    }
                }
            }
        }
        payCenter.startPayFlow(activity, payType);
    }

    @Override
    public void onError(Response<XYCommonResp<PayChannelInfo>> response) {
        // Errors go on to the same pay flow with the settings unchanged.
        payCenter.startPayFlow(activity, payType);
    }
}
