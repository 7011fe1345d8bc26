/*
 * Gift screen: Gson type token for an encrypted common reply; the stored activity is never read by
 * the token.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class GiftResponseToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYGiftActivity activity;

    GiftResponseToken(XYGiftActivity activity) {
        this.activity = activity;
    }
}
