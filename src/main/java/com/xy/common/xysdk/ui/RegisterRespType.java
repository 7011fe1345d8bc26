/*
 * Gson type token that captures XYCommonResp<EncryptedPayload> for replies that the generic JSON
 * callback parses.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class RegisterRespType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYLoginThemeActivity activity;
    RegisterRespType(XYLoginThemeActivity activity) { this.activity = activity; }
}
