/*
 * TypeToken subclass that keeps the XYCommonResp<PayLimitInfo> type available at runtime for
 * response parsing.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.PayLimitInfo;
import com.xy.common.xysdk.data.XYCommonResp;

class LoginCenterRespType extends TypeToken<XYCommonResp<PayLimitInfo>> {
    final XYLoginCenter center;

    LoginCenterRespType(XYLoginCenter xYLoginCenter) {
        this.center = xYLoginCenter;
    }
}
