/*
 * On a successful response, decrypts the payload, logs the plain text and stores its timeTips
 * string in the static StringUtils.timeTips. An unsuccessful response or a JSON error leaves the
 * previous value.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class TimeTipsCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    final XYLoginCenter loginCenter;

    TimeTipsCallback(XYLoginCenter loginCenter, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context) {
        super(type, context);

        this.loginCenter = loginCenter;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> paramResponse) {

        XYCommonResp resp = paramResponse.body();

        if (paramResponse.body().isSuccess()) {
            String s = StringUtils.AESdecrypt(((EncryptedPayload) resp.result).data, ((EncryptedPayload) resp.result).key);
            // Logging happens before parsing, so the decrypted text appears in the log even when
            // parsing then fails.
            SdkLog.logInfo("getGameOnlineTimeInfo:" + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A missing timeTips key throws JSONException, which is printed and leaves the
                // stored value unchanged.
                StringUtils.timeTips = jsonObject.getString("timeTips");// 是否提示
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
