/*
 * TypeToken subclass that captures XYCommonResp<EncryptedPayload> at runtime, so the JSON
 * callbacks can parse the generic response type.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class BindPhoneRespType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYIsBindPhoneActivity activity;

    BindPhoneRespType(XYIsBindPhoneActivity xYIsBindPhoneActivity) {
        this.activity = xYIsBindPhoneActivity;
    }
}
