/*
 * Gson TypeToken subclass that captures XYCommonResp<EncryptedPayload>, so the generic type
 * survives erasure for JSON parsing.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class RealNameTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {

    private final XYRealNameActivity activity;

    RealNameTypeToken(XYRealNameActivity activity) {
        this.activity = activity;
    }
}
