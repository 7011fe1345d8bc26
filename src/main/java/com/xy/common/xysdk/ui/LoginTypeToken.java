/*
 * Carries the generic type XYCommonResp<EncryptedPayload> into a JSON callback, because a
 * TypeToken subclass keeps its type argument at runtime.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class LoginTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final LoginClickListener2 outer;

    LoginTypeToken(LoginClickListener2 loginClickListener2) {
        this.outer = loginClickListener2;
    }
}
