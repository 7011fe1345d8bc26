/*
 * Handles the reply to a gift claim. On success it decrypts the claim result, may refresh through
 * checkUserStatus(1) and shows the server message. On failure it shows the message as an error
 * toast.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.GiftBean;
import com.xy.common.xysdk.data.ReceiveGiftBean;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class GiftReceiveCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYGiftActivity activity;
    final GiftBean.Gift gift;

    GiftReceiveCallback(XYGiftActivity activity, TypeToken token, Context context, GiftBean.Gift gift) {
        super(token, context);
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp body = response.body();
        if (response.body().isSuccess()) {
            ReceiveGiftBean msg = (new Gson()).fromJson(StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key), ReceiveGiftBean.class);
            // Only status 0 triggers checkUserStatus(1), the same call the second tab's click
            // makes.
            if (msg.status == 0) {
                activity.checkUserStatus(1);
            }
            // Claiming a phone-only gift clears the global StringUtils.tips flag, whatever the
            // claim status was.
            if (gift.isMobileCdk == 1) {
                StringUtils.tips = false;
            }
            // Success uses toast type 3, while the failure branch uses type 2.
            ToastUtils.show(activity, response.body().msg, 3);
        } else {
            ToastUtils.show(activity, response.body().msg, 2);
        }
    }
}
