/*
 * Processes the response to a real-name submission. On success it shows the server message,
 * AES-decrypts the payload and parses it into a UserLimitInfo stored as activity.loginHelper. It
 * then copies the status, the registration flag and the anti-addiction limits into shared state,
 * saves the name and clears the tourist toast. A failed response only shows the server message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.UserLimitInfo;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.SdkLog;
import com.ys.soul.model.Response;

/**
 * 实名信息回调
 */
class RealNameInfoCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYNewRealNameActivity activity;
    
    RealNameInfoCallback(XYNewRealNameActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> typeToken, Context context) {
        super(typeToken, context);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> resp = response.body();
        if (response.body().isSuccess()) {
            if (StringUtils.isOpenisclick) {
                StringUtils.isOpenisclick = false;
            }
            ToastUtils.show(activity, response.body().msg, 3);

            String infoStr = StringUtils.AESdecrypt(
                    resp.result.data, resp.result.key);

            SdkLog.logError("====info" + infoStr);

            Gson infoGson = new Gson();
            // RealNameVerifyCallback reads specLimit, accumLimit, userType and status from this
            // field, so it depends on this parse having run first.
            activity.loginHelper = infoGson.fromJson(infoStr, UserLimitInfo.class);

            XYSdkPresenter.userInfo.status = activity.loginHelper.status;
            // isreg becomes "1" only when isReg is exactly "reg"; otherwise the earlier value is
            // kept.
            if (!TextUtils.isEmpty(activity.loginHelper.isReg) && TextUtils.equals("reg", activity.loginHelper.isReg)) {
                XYSdkPresenter.userInfo.isreg = "1";
            }

            // These two values feed the close-button check in RealNameBackClickListener, where
            // user type 1 with limit 1 lets the user finish logging in.
            StringUtils.unsmz_limit_login = activity.loginHelper.unsmzLimitLogin;
            StringUtils.antiAddictionLoginType = activity.loginHelper.userType;

            activity.saveRealName();

            // For isAminorID the flag is cleared and the screen closes right after the tourist
            // toast is removed.
            if (StringUtils.isAminorID) {
                StringUtils.isAminorID = false;
                XYLoginCenter.instance().deltouristsToast();
                activity.finish();
                return;
            }
            XYLoginCenter.instance().deltouristsToast();
        } else {
            ToastUtils.show(activity, response.body().msg, 2);
        }
    }
}
