/*
 * Gson type token for the encrypted common reply to a bind-phone request; the stored activity is
 * not used by the token.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class BindPhoneResponseToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYIsBindPhoneActivity activity;

    BindPhoneResponseToken(XYIsBindPhoneActivity activity) {
        this.activity = activity;
    }
}
