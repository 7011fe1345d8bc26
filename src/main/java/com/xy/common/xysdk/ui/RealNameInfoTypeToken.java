/*
 * TypeToken subclass that keeps the generic XYCommonResp<EncryptedPayload> type for Gson and
 * stores the real-name activity it was created for.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * 实名信息 TypeToken
 */
class RealNameInfoTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYNewRealNameActivity activity;
    
    RealNameInfoTypeToken(XYNewRealNameActivity activity) {
        this.activity = activity;
    }
}
