/*
 * Gson type token that keeps the generic type XYCommonResp<DiscountPayData> at runtime, so a JSON
 * callback can parse discount responses despite type erasure.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.DiscountPayData;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * Type Token: XYCommonResp<DiscountPayData>（优惠活动）
 */
class DiscountActivityTypeToken extends TypeToken<XYCommonResp<DiscountPayData>> {

    DiscountActivityTypeToken(XYPayDialogActivity outerActivity) {
        this.activity = outerActivity;
    }
    
    private final XYPayDialogActivity activity;
}
