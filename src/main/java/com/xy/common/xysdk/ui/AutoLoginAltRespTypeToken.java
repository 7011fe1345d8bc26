/*
 * Gson type token for XYCommonResp<EncryptedPayload> responses, holding a reference to the
 * XYAutoLoginActivity that created it.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class AutoLoginAltRespTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYAutoLoginActivity activity;

    AutoLoginAltRespTypeToken(XYAutoLoginActivity activity) {
        this.activity = activity;
    }
}
