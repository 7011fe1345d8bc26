/*
 * Lets Gson recover the generic type XYCommonResp<EncryptedPayload> at runtime; the center is only
 * stored.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class LoginCenterTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
	final XYLoginCenter center;
    LoginCenterTypeToken(XYLoginCenter center) {
        this.center = center;
    }
}
