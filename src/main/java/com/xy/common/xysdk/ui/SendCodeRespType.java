package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * TypeToken subclass that captures XYCommonResp<EncryptedPayload> at runtime, so the JSON
 * callbacks can parse the generic response type.
 */
class SendCodeRespType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYIsBindPhoneActivity activity;

    SendCodeRespType(XYIsBindPhoneActivity xYIsBindPhoneActivity) {
        this.activity = xYIsBindPhoneActivity;
    }
}
