/*
 * Receives the phone-login reply. On success it decrypts the payload into a new
 * XYSdkPresenter.userInfo and stamps it with the phone as account and type "1". Status "0"
 * completes the login with reporting; any other status opens a verification handled by
 * PhoneLoginCallback3. On failure it shows the server message, or, for error 222 as noted below,
 * logs a ShuMeiError click and asks for a restart.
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

class PhoneLoginCallback2 extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    /**
     * The phone number the user logged in with; it overwrites any account the decrypted reply
     * contained.
     */
    final String account;

    final XYLoginThemeActivity activity;

    PhoneLoginCallback2(XYLoginThemeActivity xYLoginThemeActivity, TypeToken typeToken, Context context, String phone) {
        super(typeToken, context);
        this.activity = xYLoginThemeActivity;
        this.account = phone;
    }

    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Hides the keyboard tied to the code view's window before handling either outcome.
        this.activity.hideKeyboard(this.activity.codeView.getWindowToken());
        this.activity.dismissLoading();
        XYCommonResp body = response.body();
        if (response.body().isSuccess()) {
            XYSdkPresenter.userInfo = new Gson().fromJson(StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key), XYUserInfo.class);
            XYSdkPresenter.userInfo.account = this.account;
            XYSdkPresenter.userInfo.type = "1";
            if (TextUtils.equals(XYSdkPresenter.userInfo.status, "0")) {
                // New registrations are reported as register events and existing users as login
                // events; both then get the same PhoneLoginSuc click and login completion.
                if (XYSdkPresenter.userInfo.isRegistered()) {
                    XYLoginCenter.instance().reportRegister(this.activity, XYSdkPresenter.userInfo, "register");
                } else {
                    XYLoginCenter.instance().reportLogin(this.activity, XYSdkPresenter.userInfo);
                }
                StringUtils.openisclick(this.activity, "1", XYSdkPresenter.userInfo.id, "PhoneLoginSuc", "1");
                XYLoginCenter.instance().onLoginSuccess(this.activity, XYSdkPresenter.userInfo);
                // A click event for the action button is tracked only when risk control status is
                // "1" and the platform is shumei, and only after the login has completed.
                if (XYSdkPresenter.settings != null && TextUtils.equals("1", XYSdkPresenter.settings.risk_control_status) && TextUtils.equals("shumei", XYSdkPresenter.settings.risk_control_plat)) {
                    RiskControlManager.getInstance().trackEvent("onClick", this.activity.actionButton.getId() + "", null);
                }
                return;
            }
            // Any status other than "0" is parsed as an integer, so a non-numeric status throws
            // here.
            this.activity.showCode(Integer.parseInt(XYSdkPresenter.userInfo.status), "0", 0, XYSdkPresenter.userInfo.verifyId, new PhoneLoginCallback3(this));
        } else if (!TextUtils.equals("222", response.body().errNo) || XYSdkPresenter.settings == null || !TextUtils.equals("0", XYSdkPresenter.settings.risk_control_status) && this.activity.isRiskType("3")) {
            ToastUtils.show(this.activity, response.body().msg, 2);
        } else {
            // error 222 while risk control is off or not of type "3": ask the user to restart the game
            StringUtils.openisclick(this.activity, "1", this.account, "ShuMeiError", "1");
            ToastUtils.show(this.activity, "请重新打开游戏再试", 2);
        }
    }
}
