/*
 * Loads the encrypted pay configuration and then starts the payment. On success the payload is
 * AES-decrypted with the key sent beside it and parsed into an XYConfig stored on XYPayCenter.
 * Then, whether or not that succeeded, the config is announced, the pay WebView is created and
 * doPay runs with the order fields held by XYPayCenter. On a network error the pay callback
 * receives "pay error" and the dialog closes.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYConfig;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

/**
 * 支付配置回调 - 处理支付配置请求的响应回调
 */
class PayConfigCallback2 extends JsonCallback<XYCommonResp<EncryptedPayload>> {
    
    private final XYPayCenter payCenter;
    private final XYPayDialogActivity activity;
    private final String payChannel;
    private final String payExtra;

    PayConfigCallback2(XYPayCenter payCenter, TypeToken<XYCommonResp<EncryptedPayload>> typeToken, 
                       XYPayDialogActivity activity, String payChannel, String payExtra) {
        super(typeToken);
        this.payCenter = payCenter;
        this.activity = activity;
        this.payChannel = payChannel;
        this.payExtra = payExtra;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> resp = response.body();
        if (response.body().isSuccess()) {
            String result = StringUtils.AESdecrypt((resp.result.data), resp.result.key);
            Gson gson = new Gson();
            payCenter.config = gson.fromJson(result, XYConfig.class);
        }
        // If the response was unsuccessful, the config already stored on XYPayCenter, which may be
        // null, is used; the payCenter.config.resourceId argument below needs it to be non-null.
        XYPayCenter.configLoaded(activity, payCenter.config);
        payCenter.createWebView(activity);
        payCenter.doPay(payCenter.config, activity, payCenter.payCallback, payChannel, payCenter.payRmb, payExtra,
                payCenter.appUserName, payCenter.config.resourceId, payCenter.productId,
                payCenter.openUid, payCenter.gameId, payCenter.sid, payCenter.appOrderId, 169,
                payCenter.callbackUrl, payCenter.appKey);
    }

    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        // The pay callback and the activity may each be null here, so both are checked.
        if (payCenter.payCallback != null) {
            payCenter.payCallback.onPayError("pay error");
        }
        if (activity != null) {
            activity.finish();
        }
    }
}
