/*
 * Gifts tab: Gson type token for the encrypted common reply to a gift claim; the stored activity
 * is not used by the token.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class GiftReceiveResponseToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYGiftActivity activity;

    GiftReceiveResponseToken(XYGiftActivity activity) {
        this.activity = activity;
    }
}
