/*
 * Gives Gson the full generic type XYCommonResp<EncryptedPayload> at runtime; the activity
 * reference is only stored.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class BaseControlTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final BaseControlActivity activity;
    BaseControlTypeToken(BaseControlActivity activity) {
        this.activity = activity;
    }
}
