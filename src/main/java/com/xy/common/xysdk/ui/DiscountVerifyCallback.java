/*
 * Checks, just before paying, that the server's current discount still matches what the dialog
 * stored. When the code is 0, payment is submitted only if the activity id, original price and pay
 * amount in XYPayCenter all equal the response. For any other code, or an exception, payment goes
 * ahead only when the stored activity id is "0"; otherwise the dialog closes with a toast. A
 * network error always closes it.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.DiscountPayData;
import com.xy.common.xysdk.data.XYCommonResp;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

/**
 * 优惠验证回调处理类
 */
class DiscountVerifyCallback extends JsonCallback<XYCommonResp<DiscountPayData>> {

    DiscountVerifyCallback(PaySubmitClickListener outerListener, TypeToken<XYCommonResp<DiscountPayData>> typeToken) {
        super(typeToken);
        this.listener = outerListener;
    }
    
    private final PaySubmitClickListener listener;

    @Override
    public void onSuccess(Response<XYCommonResp<DiscountPayData>> response) {
        try {
            if (response.body().code == 0) {
                DiscountPayData discountPayData = response.body().data;
                // These are exact string comparisons: "6.00" and "6" differ, so a formatting
                // difference on either side blocks the payment.
                boolean isValid = TextUtils.equals(XYPayCenter.instance().activityId, discountPayData.id)
                        && TextUtils.equals(XYPayCenter.instance().originalPrice, discountPayData.original_price)
                        && TextUtils.equals(XYPayCenter.instance().payRmb, discountPayData.pay_rmb);
                if (isValid) {
                    listener.activity.submitPay();
                }
                // Returning here skips the fallback below, so a mismatch leaves the dialog open
                // and shows no message.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.equals("0", XYPayCenter.instance().activityId)) {
            listener.activity.submitPay();
        } else {
            listener.activity.finish();
            ToastUtils.show(listener.activity, "支付参数异常，请重新拉起支付", 2);
        }
    }

    @Override
    public void onError(Response<XYCommonResp<DiscountPayData>> response) {
        super.onError(response);
        listener.activity.finish();
        ToastUtils.show(listener.activity, "支付参数异常，请重新拉起支付", 2);
    }
}
