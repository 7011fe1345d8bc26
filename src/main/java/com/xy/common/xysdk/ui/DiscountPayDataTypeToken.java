/*
 * Gson type token for XYCommonResp<DiscountPayData>, made by PaySubmitClickListener so
 * DiscountVerifyCallback can parse the discount-check reply.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.DiscountPayData;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * Type Token: XYCommonResp<DiscountPayData>（优惠验证回调）
 */
class DiscountPayDataTypeToken extends TypeToken<XYCommonResp<DiscountPayData>> {

    DiscountPayDataTypeToken(PaySubmitClickListener outerListener) {
        this.listener = outerListener;
    }
    
    private final PaySubmitClickListener listener;
}
