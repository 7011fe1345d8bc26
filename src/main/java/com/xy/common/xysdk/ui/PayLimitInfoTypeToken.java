/*
 * TypeToken capturing XYCommonResp<PayLimitInfo>, the response type the two channel-report
 * callbacks parse.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.PayLimitInfo;
import com.xy.common.xysdk.data.XYCommonResp;

class PayLimitInfoTypeToken extends TypeToken<XYCommonResp<PayLimitInfo>> {

    final XYLoginCenter loginCenter;

    PayLimitInfoTypeToken(XYLoginCenter loginCenter) {
        this.loginCenter = loginCenter;
    }
}
