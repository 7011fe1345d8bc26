/*
 * TypeToken capturing XYCommonResp<EncryptedPayload> so the time-tips callback can parse that
 * generic response.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class TimeTipsTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {

    final XYLoginCenter loginCenter;

    TimeTipsTypeToken(XYLoginCenter loginCenter) {
        this.loginCenter = loginCenter;
    }
}
