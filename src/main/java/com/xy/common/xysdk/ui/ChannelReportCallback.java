/*
 * Decides after a PayLimitInfo request whether to send one registration report to an ad channel.
 * It reports only when errNo is "0" and result.isSend is "1". It runs the first branch whose user
 * check and both config flags pass. The first four branches also call ReportApi.reportRegister.
 * Any exception, including a null body or result, is caught and printed, so nothing reaches the
 * network layer.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.PayLimitInfo;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.util.BaiduUtil;
import com.xy.common.xysdk.util.GdtUtil;
import com.xy.common.xysdk.util.KappUtil;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.ReportApi;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ToutiaoReport;
import com.xy.common.xysdk.util.UcReport;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

class ChannelReportCallback extends JsonCallback<XYCommonResp<PayLimitInfo>> {

    final XYLoginCenter loginCenter;
    final XYUserInfo userInfo;
    final Context context;

    /**
     * userInfo supplies the id, nickName and from values sent in the reports, and context is
     * passed to the reporters that need it.
     */
    ChannelReportCallback(XYLoginCenter loginCenter, TypeToken<XYCommonResp<PayLimitInfo>> type, XYUserInfo userInfo, Context context) {
        super(type);

        this.loginCenter = loginCenter;
        this.userInfo = userInfo;
        this.context = context;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<PayLimitInfo>> paramResponse) {
        try {
            //是否发送注册激活数据（同时判断错误码）
            if (TextUtils.equals("0", paramResponse.body().errNo) && TextUtils.equals("1", paramResponse.body().result.isSend)) {
                // The branches exclude each other in this order. A user matching several channels
                // is reported only to the first one.
                if (userInfo.isTouTiao() && XYSdkPresenter.config.isTappid() && XYSdkPresenter.config.isTappname()) {
                    ToutiaoReport.reportRegister(userInfo.id);// ----------头条
                    ReportApi.reportRegister(userInfo.from, context);
                } else if (XYSdkPresenter.isGDT() && XYSdkPresenter.config.isGDTAppid() && XYSdkPresenter.config.isGDTAppname()) {// 广点通
                    // Sends the user id and nickname together with the stored IMEI and the
                    // StringUtils.oaid value.
                    GdtUtil.report(context, userInfo.id, userInfo.nickName, PreferenceUtils.getIMEI(context), StringUtils.oaid);
                    ReportApi.reportRegister(userInfo.from, context);
                } else if (userInfo.isKuaiShou() && XYSdkPresenter.config.isKappid() && XYSdkPresenter.config.isKappname()) {// ---------- 快手
                    KappUtil.init();
                    ReportApi.reportRegister(userInfo.from, context);
                } else if (userInfo.isUC() && XYSdkPresenter.config.isUCAppid() && XYSdkPresenter.config.isUCAppname()) {// ---------- UC
                    UcReport.registerByMobile();
                    ReportApi.reportRegister(userInfo.from, context);
                } else if (userInfo.isBaidu() && XYSdkPresenter.config.isBaiduAppid() && XYSdkPresenter.config.isBaiduAppname()) {//---------- 百度
                    // The last two branches call only BaiduUtil.reportRegister and skip
                    // ReportApi.reportRegister.
                    BaiduUtil.reportRegister(userInfo.from,context);
                } else if (userInfo.isBaidusoso() && XYSdkPresenter.config.isBaidusosoAppid() && XYSdkPresenter.config.isBaidusosoAppname()) {//---百度搜搜
                    BaiduUtil.reportRegister(userInfo.from,context);
                }
            }
        } catch (Exception e1) {
            // Catching here also covers a missing result, which would otherwise throw on the
            // isSend read.
            e1.printStackTrace();
        }
    }
}
