/*
 * TypeToken subclass that keeps the generic XYCommonResp<EncryptedPayload> type for JSON parsing
 * and holds the XYPayCenter it was created with.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * 支付中心配置 TypeToken
 */
class PayCenterTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYPayCenter center;
    
    PayCenterTypeToken(XYPayCenter center) {
        this.center = center;
    }
}
