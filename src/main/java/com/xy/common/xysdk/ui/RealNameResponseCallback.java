/*
 * Handles the reply to a real-name submission. On success it shows the server message, decrypts
 * and parses the payload into a UserLimitInfo stored on activity.helper, copies status,
 * registration, limit-login and user type into shared state, and calls storeRealNameInfo. On
 * failure it only shows the message; the last ToastUtils argument is 3 on success and 2 on
 * failure.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.UserLimitInfo;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class RealNameResponseCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    private final XYRealNameActivity activity;

    RealNameResponseCallback(XYRealNameActivity activity, TypeToken token, Context context) {
        super(token, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp resp = response.body();
        if (response.body().isSuccess()) {
            if (StringUtils.isOpenisclick) {
                StringUtils.isOpenisclick = false;
            }
            ToastUtils.show(activity, response.body().msg, 3);
            String info = StringUtils.AESdecrypt(((EncryptedPayload) resp.result).data, ((EncryptedPayload) resp.result).key);
            SdkLog.logError("====info" + info);
            Gson gson = new Gson();
            // helper is replaced here, and later readers such as RealNameQueryCallback take their
            // limit values from this parsed object.
            activity.helper = gson.fromJson(info, UserLimitInfo.class);
            XYSdkPresenter.userInfo.status = activity.helper.status;
            // isreg becomes "1" only when isReg equals "reg"; otherwise the earlier isreg value
            // stays.
            if (!TextUtils.isEmpty(activity.helper.isReg) && TextUtils.equals("reg", activity.helper.isReg)) {
                XYSdkPresenter.userInfo.isreg = "1";
            }
            StringUtils.unsmz_limit_login = activity.helper.unsmzLimitLogin;

            StringUtils.antiAddictionLoginType = activity.helper.userType;

            activity.storeRealNameInfo();
            // Both branches remove the tourist toast; only a set isAminorID also clears the flag
            // and closes the screen.
            if (StringUtils.isAminorID) {
                StringUtils.isAminorID = false;
                XYLoginCenter.instance().deltouristsToast();
                activity.finish();
            } else {
                XYLoginCenter.instance().deltouristsToast();
            }
        } else {
            ToastUtils.show(activity, response.body().msg, 2);
        }
    }

}
