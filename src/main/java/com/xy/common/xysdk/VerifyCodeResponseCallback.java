/*
 * On a successful reply, decrypts the payload with the key sent alongside it and parses the JSON
 * into XY2Pics. The result is stored in the static XYSdkPresenter.XY2Pics field. An unsuccessful
 * reply leaves that field unchanged, and so does a payload that fails to decrypt or parse; in that
 * case the exception is only logged.
 */
package com.xy.common.xysdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XY2Pics;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

/** Stores the slider-captcha pictures from the getVerifyCodeImages reply. */
final class VerifyCodeResponseCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    VerifyCodeResponseCallback(TypeToken<XYCommonResp<EncryptedPayload>> token, Context context) {
        super(token, context);
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> resp = response.body();
        if (resp.isSuccess()) {
            try {
                String json = StringUtils.AESdecrypt(resp.result.data, resp.result.key);
                XYSdkPresenter.XY2Pics = new Gson().fromJson(json, XY2Pics.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
