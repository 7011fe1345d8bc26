/*
 * On a successful response, decrypts the payload and stores its payTips string in the static
 * StringUtils.payTips for other code to read. An unsuccessful response or a JSON error leaves the
 * previous value in place.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PayTipsCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    final XYLoginCenter loginCenter;

    PayTipsCallback(XYLoginCenter loginCenter, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context) {
        super(type, context);
        this.loginCenter = loginCenter;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> paramResponse) {

        XYCommonResp resp = paramResponse.body();

        if (paramResponse.body().isSuccess()) {
            // The cast is needed because resp is held as a raw XYCommonResp.
            String s = StringUtils.AESdecrypt(((EncryptedPayload) resp.result).data, ((EncryptedPayload) resp.result).key);
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A missing payTips key throws JSONException, which is printed and leaves the
                // stored value unchanged.
                StringUtils.payTips = jsonObject.getString("payTips");// 是否提示
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
