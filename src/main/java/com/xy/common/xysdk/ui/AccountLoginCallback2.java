/*
 * Handles the JSON reply to an account request on the login screen. On success it decrypts the
 * payload into the shared XYSdkPresenter.userInfo, fills in the typed credentials, marks the user
 * with type "0" and isreg "1", and moves the activity to page 5. A 222 error, when risk control is
 * off or the activity is not risk type "1", reports an error click event and asks the user to
 * reopen the game. Any other failure shows the server message.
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

class AccountLoginCallback2 extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYLoginThemeActivity activity;
    final String account;

    AccountLoginCallback2(XYLoginThemeActivity activity, TypeToken type, Context ctx, String account) {
        super(type, ctx);
        this.activity = activity; this.account = account;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Loading is hidden first, so every branch below leaves the screen usable, including the
        // toast-only ones.
        activity.dismissLoading();
        XYCommonResp<EncryptedPayload> body = response.body();

        if (response.body().isSuccess() && body != null
                && !StringUtils.isEmpty(body.result.data) && !StringUtils.isEmpty(body.result.key)) {
            // The payload is AES-decrypted with the key sent beside it, and the plain text must be
            // JSON for XYUserInfo.
            String result = StringUtils.AESdecrypt(body.result.data, body.result.key);
            XYSdkPresenter.userInfo = new Gson().fromJson(result, XYUserInfo.class);
            // Credentials come from the activity's input fields, trimmed, not from the account
            // passed to the constructor; that account is only used in the error report below.
            XYSdkPresenter.userInfo.account = activity.accountEdit.getText().toString().trim();
            XYSdkPresenter.userInfo.password = activity.passwordEdit.getText().toString().trim();
            XYSdkPresenter.userInfo.type = "0";
            XYSdkPresenter.userInfo.isreg = "1";

            activity.setPage(5);

            if (XYSdkPresenter.settings != null &&
                TextUtils.equals("1", XYSdkPresenter.settings.risk_control_status) &&
                    TextUtils.equals("shumei", XYSdkPresenter.settings.risk_control_plat)) {
                // The event label is the action button's view id as a string.
                RiskControlManager.getInstance().trackEvent("onClick", "" + activity.actionButton.getId(), null);
            }
        } else if(TextUtils.equals("222", response.body().errNo) &&
                    XYSdkPresenter.settings != null &&
                    (TextUtils.equals("0", XYSdkPresenter.settings.risk_control_status) ||
                    !activity.isRiskType("1"))) {
            // Reports the error click with the constructor's account before showing the fixed
            // "reopen the game and try again" toast.
            StringUtils.openisclick(activity, "1", account, "ShuMeiError", "1");
            String str = "请重新打开游戏再试";
            ToastUtils.show(activity, str, 2);
        } else {
            ToastUtils.show(activity, response.body().msg, 2);
        }
    }
}
