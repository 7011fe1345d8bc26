/*
 * Gson type token for XYCommonResp<EncryptedPayload> responses, storing the BaseControlActivity
 * that created it.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class BaseControlRespTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final BaseControlActivity activity;

    BaseControlRespTypeToken(BaseControlActivity activity) {
        this.activity = activity;
    }
}
