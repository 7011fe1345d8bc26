/*
 * Gson type token for the password-set reply, an XYCommonResp around an EncryptedPayload, holding
 * the click listener that created it.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class ForgetPwSetPasswordType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final ForgetPwSetPasswordClick parent;

    ForgetPwSetPasswordType(ForgetPwSetPasswordClick parent) {
        this.parent = parent;
    }
}
