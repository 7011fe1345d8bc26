package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.PayStatus;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * PayStatus类型令牌
 */
final class PayStatusTypeToken extends TypeToken<XYCommonResp<PayStatus>> {
}
