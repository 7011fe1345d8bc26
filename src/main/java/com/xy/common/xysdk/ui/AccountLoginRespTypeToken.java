/*
 * Gson type token that captures XYCommonResp<EncryptedPayload> at runtime, so a JSON response
 * parses into that generic type; it also keeps the listener that created it.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class AccountLoginRespTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final ChangeAccountLoginListener listener;

    AccountLoginRespTypeToken(ChangeAccountLoginListener changeAccountLoginListener) {
        this.listener = changeAccountLoginListener;
    }
}
