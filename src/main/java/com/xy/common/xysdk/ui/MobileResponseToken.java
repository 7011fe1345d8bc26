/*
 * Gson type token for the encrypted reply to the account phone lookup; it keeps its click listener
 * but does not use it.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class MobileResponseToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final ForgetPwSendCodeClickListener parent;

    MobileResponseToken(ForgetPwSendCodeClickListener parent) {
        this.parent = parent;
    }
}
