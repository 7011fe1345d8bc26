/*
 * Base for callbacks of encrypted sdkv3 replies. An errNo other than "0" goes to FailCallback with
 * the server's msg. Otherwise it AES-decrypts result.data with result.key and rebuilds a small
 * JSON string, which is the only thing subclasses get through onRemoteSuccess.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

/**
 * Reply of an encrypted sdkv3 request: hands {"msg":..,"data":<decrypted result>} to
 * onRemoteSuccess, or a refused reply to the FailCallback.
 */
abstract class ReadyEncrypt extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    private final FailCallback failCallback;
    private final Context context;

    ReadyEncrypt(FailCallback failCallback, Context context) {
        super(new TypeToken<XYCommonResp<EncryptedPayload>>() {
        }, context);
        this.failCallback = failCallback;
        this.context = context;
    }

    /**
     * Receives a string such as {"msg":"ok","data":{...}}; subclasses parse it themselves.
     */
    public abstract void onRemoteSuccess(String response);

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> resp = response.body();
        if (!resp.isSuccess()) {
            failCallback.onFail(context, resp.msg);
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("msg", resp.msg);
        // The decrypted text is parsed into a JSON tree and added as a nested value, not as a
        // quoted string, so subclasses read data directly as JSON.
        json.add("data", JsonParser.parseString(StringUtils.AESdecrypt(resp.result.data, resp.result.key)));
        onRemoteSuccess(json.toString());
    }
}
