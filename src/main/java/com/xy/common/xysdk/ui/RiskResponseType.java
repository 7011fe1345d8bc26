/*
 * Supplies the generic type XYCommonResp<EncryptedPayload> that RiskMobileCallback hands to its
 * superclass, so the riskMobileHandle reply is parsed into it.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class RiskResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {

    final RiskMobileVerifyClickListener owner;

    RiskResponseType(RiskMobileVerifyClickListener riskMobileVerifyClickListener) {
        this.owner = riskMobileVerifyClickListener;
    }
}
