package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.PayLimitInfo;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * PayLimitInfo类型令牌
 */
final class ReportResultTypeToken extends TypeToken<XYCommonResp<PayLimitInfo>> {
}
