/*
 * Reports a purchase conversion when a pay-status query returns. It acts only when the result's
 * times value is 2 or more. It then sends a purchase event through ToutiaoReport and a pay report
 * with this channel, the user's source channel and the given source.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.PayStatus;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.LogUtil;
import com.xy.common.xysdk.util.ReportApi;
import com.xy.common.xysdk.util.ToutiaoReport;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

/**
 * 支付结果上报回调，用于头条转化跟踪
 */
final class PayStatusReportCallback extends JsonCallback<XYCommonResp<PayStatus>> {
    
    private final Context context;
    private final String payChannel;
    private final String source;

    PayStatusReportCallback(TypeToken<XYCommonResp<PayStatus>> typeToken, Context context, String payChannel, String source) {
        super(typeToken);
        this.context = context;
        this.payChannel = payChannel;
        this.source = source;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<PayStatus>> response) {
        // A null response or body is ignored; onError is not overridden here, so failed queries
        // report nothing.
        if (response != null && response.body() != null) {
            PayStatus payStatus = response.body().result;
            // times>=2 时才上报
            if (payStatus != null && payStatus.times >= 2) {
                ToutiaoReport.reportPurchase("1");
                // XYSdkPresenter.userInfo must already be set, or this line throws a
                // NullPointerException.
                ReportApi.reportPay(context, payChannel, "1", XYSdkPresenter.userInfo.from, source, true);
                LogUtil.logDebug("头条支付事件上报");
            }
        }
    }
}
