/*
 * Subclasses TypeToken so the full generic type XYCommonResp<EncryptedPayload> survives erasure
 * and the JSON callback can parse the encrypted reply wrapper.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class AccountInfoResponseToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYSetthePasswordActivity activity;

    AccountInfoResponseToken(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }
}
