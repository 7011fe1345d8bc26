/*
 * Gson type token for XYCommonResp<EncryptedPayload>, so a JSON callback can parse encrypted
 * responses with the generic type intact.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * TypeToken：XYCommonResp<EncryptedPayload>
 */
class OrderTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {

    OrderTypeToken(XYPayDialogActivity outerActivity) {
        this.activity = outerActivity;
    }
    
    private final XYPayDialogActivity activity;
}
