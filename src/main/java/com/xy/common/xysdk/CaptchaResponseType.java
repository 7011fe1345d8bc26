/*
 * Gson type token for the encrypted captcha-verify response, holding the captcha listener that
 * created it.
 */
package com.xy.common.xysdk;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XYCommonResp;

class CaptchaResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final CaptchaResultListener listener;

    CaptchaResponseType(CaptchaResultListener listener) {
        super();
        this.listener = listener;
    }
}
