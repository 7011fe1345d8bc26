/*
 * Gson type token for a common reply whose result is an encrypted payload; the stored activity is
 * not used by the token itself.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class BaseControlResponseToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final BaseControlActivity activity;

    BaseControlResponseToken(BaseControlActivity activity) {
        this.activity = activity;
    }
}
