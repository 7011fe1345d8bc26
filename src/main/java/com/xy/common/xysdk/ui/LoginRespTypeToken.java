/*
 * Captures XYCommonResp<EncryptedPayload> for Gson. Subclassing TypeToken keeps the generic
 * argument readable at runtime despite erasure.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class LoginRespTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final OneClickLoginManager authHelper;

    LoginRespTypeToken(OneClickLoginManager authHelper) {
        this.authHelper = authHelper;
    }
}
