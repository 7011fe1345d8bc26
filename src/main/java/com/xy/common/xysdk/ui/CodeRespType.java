/*
 * Gson type token for the encrypted common reply, paired with VerifySubmitCallback when a mobile
 * code is requested.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class CodeRespType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final ThirdVerifyCallback parent;
    CodeRespType(ThirdVerifyCallback parent) { this.parent = parent; }
}
