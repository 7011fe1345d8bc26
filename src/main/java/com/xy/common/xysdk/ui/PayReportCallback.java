/*
 * Forwards a successful payment to one reporter, chosen by the type string given at construction,
 * and in most branches also records it through ReportApi. It acts only when errNo is "1"; any
 * other value, or a type matching none of the four branches, sends nothing. Every exception, such
 * as from a null body or result, is caught and only printed.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.data.PayUser;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.BaiduUtil;
import com.xy.common.xysdk.util.KappUtil;
import com.xy.common.xysdk.util.ReportApi;
import com.xy.common.xysdk.util.ToutiaoReport;
import com.xy.common.xysdk.util.UcReport;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

final class PayReportCallback extends JsonCallback<XYCommonResp<PayUser>> {
    final String type;
    final Context context;

    PayReportCallback(TypeToken typeToken, String str, Context context) {
        super(typeToken);
        this.type = str;
        this.context = context;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<PayUser>> response) {
        try {
            if (((XYCommonResp) response.body()).errNo.equals("1")) {
                if (this.type.equals("toutiao")) {
                    SdkLog.log("上报头条支付数据");
                    // The first and third branches report a fixed amount of "1" rather than the
                    // server's money value.
                    ToutiaoReport.reportPurchase("1");
                    ReportApi.reportPay(this.context, "", "1", this.type, "0", Boolean.valueOf(false));
                } else if (this.type.equals("uc")) {
                    SdkLog.log("上报uc支付数据 " + ((PayUser) ((XYCommonResp) response.body()).result).money);
                    UcReport.reportPay(((PayUser) ((XYCommonResp) response.body()).result).money);
                    String money = ((PayUser) ((XYCommonResp) response.body()).result).money;
                    ReportApi.reportPay(this.context, "", money, this.type, "0", Boolean.valueOf(false));
                } else if (this.type.equals("kuaishou")) {
                    KappUtil.reportPurchase("1");
                    ReportApi.reportPay(this.context, "", "1", this.type, "0", Boolean.valueOf(false));
                } else if (this.type.equals("baidu")) {
                    SdkLog.log("上报百度支付数据 " + ((PayUser) ((XYCommonResp) response.body()).result).money);
                    String money = ((PayUser) ((XYCommonResp) response.body()).result).money;
                    // This branch parses money as an integer and multiplies it by 100 before
                    // passing it as a string, so "6" becomes "600". A non-integer such as "6.5"
                    // throws, and the catch swallows it.
                    BaiduUtil.reportPay("" + Integer.parseInt(money) * 100, this.context, "", money, this.type, "0", false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
