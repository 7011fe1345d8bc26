/*
 * Subclasses Gson's TypeToken so the full XYCommonResp<EncryptedPayload> type is kept at runtime
 * for callbacks that parse replies.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class ResponseTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {

    private final XYRealNameActivity activity;

    ResponseTypeToken(XYRealNameActivity activity) {
        this.activity = activity;
    }

}
