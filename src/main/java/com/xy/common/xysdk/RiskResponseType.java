/*
 * Gson type token for the encrypted risk-check response, holding the manager that created it.
 */
package com.xy.common.xysdk;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XYCommonResp;

class RiskResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final RiskControlManager manager;

    RiskResponseType(RiskControlManager manager) {
        this.manager = manager;
    }
}
