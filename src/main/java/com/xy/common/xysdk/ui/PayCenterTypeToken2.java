/*
 * Gson type token for XYCommonResp<EncryptedPayload>, built by XYPayCenter for JSON callbacks that
 * parse encrypted pay responses.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * PayCenter类型令牌 - 用于JsonCallback的TypeToken
 */
class PayCenterTypeToken2 extends TypeToken<XYCommonResp<EncryptedPayload>> {
    
    private final XYPayCenter payCenter;

    PayCenterTypeToken2(XYPayCenter payCenter) {
        this.payCenter = payCenter;
    }
}
