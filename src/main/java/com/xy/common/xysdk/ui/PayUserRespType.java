/*
 * TypeToken subclass that keeps XYCommonResp<PayUser> available at runtime for parsing
 * payment-user responses.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.PayUser;
import com.xy.common.xysdk.data.XYCommonResp;

final class PayUserRespType extends TypeToken<XYCommonResp<PayUser>> {
    PayUserRespType() {
    }
}
