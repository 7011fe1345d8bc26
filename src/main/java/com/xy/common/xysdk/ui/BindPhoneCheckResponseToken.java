/*
 * Gson type token for the encrypted common reply of the bind-phone check; the stored activity is
 * not used by the token.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class BindPhoneCheckResponseToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYIsBindPhoneActivity activity;

    BindPhoneCheckResponseToken(XYIsBindPhoneActivity activity) {
        this.activity = activity;
    }
}
