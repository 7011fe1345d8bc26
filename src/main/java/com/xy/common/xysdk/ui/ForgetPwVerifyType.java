/*
 * Gson type token for the SMS code reply, an XYCommonResp around an EncryptedPayload, holding its
 * parent callback.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class ForgetPwVerifyType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final ForgetPwVerifyCallback parent;

    ForgetPwVerifyType(ForgetPwVerifyCallback parent) {
        this.parent = parent;
    }
}
