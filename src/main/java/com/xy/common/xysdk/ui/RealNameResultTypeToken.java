/*
 * TypeToken subclass that captures XYCommonResp<EncryptedPayload> so the encrypted response can be
 * parsed with its generic type intact.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.EncryptedPayload;

/**
 * XYCommonResp<EncryptedPayload> 的 TypeToken
 */
class RealNameResultTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYNewRealNameActivity activity;
    
    RealNameResultTypeToken(XYNewRealNameActivity activity) {
        this.activity = activity;
    }
}
