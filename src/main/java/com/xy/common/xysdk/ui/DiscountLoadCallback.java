/*
 * Handles a discount query for the pay dialog. When the response code is 0, it stores the
 * discounted price, the original price and the activity id in the XYPayCenter singleton and shows
 * them in the dialog. DiscountVerifyCallback later compares these stored values before paying. The
 * pay frame is shown after success, after a caught exception and after an error, and onFinish
 * dismisses loading.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.DiscountPayData;
import com.xy.common.xysdk.data.XYCommonResp;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

/**
 * 优惠展示后的加载回调，更新支付信息
 */
class DiscountLoadCallback extends JsonCallback<XYCommonResp<DiscountPayData>> {
    
    private final XYPayDialogActivity activity;

    DiscountLoadCallback(XYPayDialogActivity activity, TypeToken<XYCommonResp<DiscountPayData>> typeToken) {
        super(typeToken);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(Response<XYCommonResp<DiscountPayData>> response) {
        try {
            // A null body or null data throws here; the exception is caught and logged, and the
            // undiscounted display stays.
            if (response.body().code == 0) {
                DiscountPayData discountPayData = response.body().data;
                activity.titleText.setVisibility(View.GONE);
                XYPayCenter.instance().setPayRmb(discountPayData.pay_rmb);
                XYPayCenter.instance().setOriginal_price(discountPayData.original_price);
                XYPayCenter.instance().setActivity_id(discountPayData.id);
                activity.moneyText.setText(discountPayData.pay_rmb);
                // The original price is shown with a yuan sign; for example "100" is displayed as
                // "￥100".
                activity.originalMoneyText.setText("￥" + discountPayData.original_price);
                activity.originalMoneyText.setVisibility(View.VISIBLE);
                // The notice row is made visible only when a description exists; nothing here
                // hides it otherwise.
                if (!TextUtils.isEmpty(discountPayData.desc)) {
                    activity.noticeLayout.setVisibility(View.VISIBLE);
                    activity.discountText.setText(discountPayData.desc);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        XYPayDialogActivity.showPayFrame();
    }

    @Override
    public void onError(Response<XYCommonResp<DiscountPayData>> response) {
        super.onError(response);
        XYPayDialogActivity.showPayFrame();
    }
}
