/*
 * Gson type token for a common response wrapping an EncryptedPayload, used to build
 * OneKeyBindCallback.
 */
package com.xy.common.xysdk;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XYCommonResp;

final class LoginRespTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    LoginRespTypeToken() {
    }
}
