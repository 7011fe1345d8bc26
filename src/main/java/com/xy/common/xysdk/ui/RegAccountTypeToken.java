/*
 * Gives RegAccountCallback the runtime type XYCommonResp<EncryptedPayload> to parse the reply
 * into.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class RegAccountTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final RegAccountClickListener outer;

    RegAccountTypeToken(RegAccountClickListener outer) {
        this.outer = outer;
    }
}
