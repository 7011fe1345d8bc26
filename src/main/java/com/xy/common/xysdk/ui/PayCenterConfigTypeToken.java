/*
 * Subclasses TypeToken so Gson can recover the full generic XYCommonResp<PayChannelInfo> type at
 * runtime, holding the XYPayCenter it was built with.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.PayChannelInfo;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * XYCommonResp<PayChannelInfo> 的 TypeToken
 */
class PayCenterConfigTypeToken extends TypeToken<XYCommonResp<PayChannelInfo>> {
    final XYPayCenter center;
    
    PayCenterConfigTypeToken(XYPayCenter center) {
        this.center = center;
    }
}
