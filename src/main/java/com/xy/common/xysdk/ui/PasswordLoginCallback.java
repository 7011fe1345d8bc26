/*
 * Handles the reply to a password login. On success it decrypts the payload into the shared
 * XYSdkPresenter.userInfo, stores the account and password it was built with, and marks type "0"
 * and isreg "0". A status other than "0" passes control to the activity's code check with a
 * PasswordVerifyCallback, which finishes the login later. Status "0" reports the login and
 * completes it at once. The 222 risk error and other failures get the same toasts as the account
 * reply, but the risk type checked is "2".
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.RiskControlManager;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class PasswordLoginCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYLoginThemeActivity activity;
    final String account;
    final String password;

    PasswordLoginCallback(XYLoginThemeActivity activity, TypeToken type, Context ctx, String account, String password) {
        super(type, ctx);
        this.activity = activity; this.account = account; this.password = password;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        activity.dismissLoading();
        XYCommonResp<EncryptedPayload> body = response.body();

        if (response.body().isSuccess()) {
            String result = StringUtils.AESdecrypt(body.result.data, body.result.key);
            XYSdkPresenter.userInfo = new Gson().fromJson(result, XYUserInfo.class);
            // The account and password are the values captured when the request was made, not the
            // current field contents.
            XYSdkPresenter.userInfo.account = account;
            XYSdkPresenter.userInfo.password = password;
            XYSdkPresenter.userInfo.type = "0";
            XYSdkPresenter.userInfo.isreg = "0";
            if (!TextUtils.equals(XYSdkPresenter.userInfo.status, "0")) {
                // The status must parse as an integer; for example, status "2" calls showCode(2,
                // "0", 0, verifyId, callback).
                activity.showCode(Integer.parseInt(XYSdkPresenter.userInfo.status), "0", 0, XYSdkPresenter.userInfo.verifyId, new PasswordVerifyCallback(this));
            } else {
                // The login is reported first and the login center is then told of success; the
                // risk event below is sent only on this direct path, not after a code check.
                XYLoginCenter.instance().reportLogin(activity, XYSdkPresenter.userInfo);
                XYLoginCenter.instance().onLoginSuccess(activity, XYSdkPresenter.userInfo);

                if (XYSdkPresenter.settings != null &&
                        TextUtils.equals("1", XYSdkPresenter.settings.risk_control_status) &&
                        TextUtils.equals("shumei", XYSdkPresenter.settings.risk_control_plat)) {
                    RiskControlManager.getInstance().trackEvent("onClick", "" + activity.actionButton.getId(), null);
                }
            }
        } else if(TextUtils.equals("222", response.body().errNo) &&
                    XYSdkPresenter.settings != null &&
                        (TextUtils.equals("0", XYSdkPresenter.settings.risk_control_status) ||
                                !activity.isRiskType("2"))) {
            StringUtils.openisclick(activity, "1", account, "ShuMeiError", "1");
            String str = "请重新打开游戏再试";
            ToastUtils.show(activity, str, 2);
        } else {
            ToastUtils.show(activity, response.body().msg, 2);
        }
    }
}
