/*
 * Handles the server response to a carrier one-click login. A success decrypts the payload into
 * XYSdkPresenter.userInfo. It then either completes login or, when the account status is not "0",
 * hands off to the activity's verification step with a LoginCallbackHandler. A failure or an
 * exception closes the carrier mini page, resets isHideLogin and returns to ordinary login.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import cn.com.chinatelecom.account.sdk.CtAuth;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

class LoginJsonCallback extends JsonCallback<XYCommonResp<EncryptedPayload>> {
    final OneClickLoginManager authHelper;
    final BaseControlActivity activity;

    LoginJsonCallback(OneClickLoginManager authHelper, TypeToken typeToken, BaseControlActivity activity) {
        super(typeToken);
        this.authHelper = authHelper;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        try {
            XYCommonResp xyCommonResp = response.body();
            if (response.body().isSuccess()) {
                // These flags and page actions run before decryption. If decryption or parsing
                // then throws, the catch block resets isHideLogin and returns to ordinary login.
                StringUtils.isHideLogin = true;
                OneClickLoginManager.autoLogin(activity);
                CtAuth.getInstance().finishMiniAuthActivity();
                String res = (StringUtils.AESdecrypt(((EncryptedPayload) xyCommonResp.result).data, ((EncryptedPayload) xyCommonResp.result).key));
                SdkLog.logDebug("loginHttp");
                XYSdkPresenter.userInfo = new Gson().fromJson(res, XYUserInfo.class);
                // The mobile number becomes the account name, and type is set to "1" for every
                // login that takes this path.
                XYSdkPresenter.userInfo.account = XYSdkPresenter.userInfo.mobile;
                XYSdkPresenter.userInfo.type = "1";
                if (!TextUtils.equals(XYSdkPresenter.userInfo.status, "0")) {
                    // status must be a numeric string, since a non-numeric value throws
                    // NumberFormatException and lands in the catch block. The return leaves
                    // reporting and completion to LoginCallbackHandler.
                    activity.showCode(Integer.parseInt(XYSdkPresenter.userInfo.status), "0", 0, XYSdkPresenter.userInfo.verifyId, new LoginCallbackHandler(this));
                    return;
                }
                // isRegistered decides whether the event is reported as a registration or as a
                // login; onLoginSuccess follows in either case.
                if (XYSdkPresenter.userInfo.isRegistered()) {
                    XYLoginCenter.instance().reportUserAction(activity, XYSdkPresenter.userInfo, "register");
                } else {
                    XYLoginCenter.instance().reportLogin(activity, XYSdkPresenter.userInfo);
                }
                XYLoginCenter.instance().onLoginSuccess(activity, XYSdkPresenter.userInfo);
            } else {
                StringUtils.isHideLogin = false;
                CtAuth.getInstance().finishMiniAuthActivity();
                SdkLog.logDebug("code msg:" + xyCommonResp.msg);
                ToastUtils.show(activity, xyCommonResp.msg, 2);
                authHelper.jumpToLogin(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            StringUtils.isHideLogin = false;
            CtAuth.getInstance().finishMiniAuthActivity();
            ToastUtils.show(activity, "登陆异常", 2);
            authHelper.jumpToLogin(activity);
        }
    }
}
