/*
 * Type token for XYCommonResp<EncryptedPayload>, so a JSON callback can parse an encrypted login
 * reply into that generic type.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class LoginResponseType2 extends TypeToken<XYCommonResp<EncryptedPayload>> {

    final XYLoginThemeActivity activity;

    LoginResponseType2(XYLoginThemeActivity xYLoginThemeActivity) {
        this.activity = xYLoginThemeActivity;
    }
}
