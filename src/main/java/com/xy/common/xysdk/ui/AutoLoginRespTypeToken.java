/*
 * Gson type token for XYCommonResp<EncryptedPayload> responses, keeping a reference to the
 * XYAutoLoginActivity that made it.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class AutoLoginRespTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYAutoLoginActivity activity;

    AutoLoginRespTypeToken(XYAutoLoginActivity activity) {
        this.activity = activity;
    }
}
