/*
 * Handles the response to an account-and-password auto-login request made by XYAutoLoginActivity.
 * On success, it decrypts the payload into the shared XYSdkPresenter.userInfo and stamps it with
 * the credentials that were sent. It then either passes a non-"0" status to activity.showCode with
 * an AutoLoginAccountCodeCallback, or calls saveAndRelogin directly. On failure, it shows the
 * server message and returns to XYLoginThemeActivity with the account prefilled.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class AutoLoginAccountCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYAutoLoginActivity activity;
    final String account;
    final String password;

    AutoLoginAccountCallback(XYAutoLoginActivity activity, TypeToken typeToken, Context context, String account, String password) {
        // The type token goes to XYJsonCallback so the body is parsed as
        // XYCommonResp<EncryptedPayload>.
        super(typeToken, context);
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Loading is dismissed first so the spinner closes on both the success and the failure
        // path.
        this.activity.dismissLoading();
        XYCommonResp xYCommonResp = response.body();
        if (response.body().isSuccess()) {
            // The result's data and key are passed to StringUtils.AESdecrypt, and the returned
            // JSON becomes a new XYUserInfo that replaces the shared one.
            String userJson = StringUtils.AESdecrypt(((EncryptedPayload) xYCommonResp.result).data, ((EncryptedPayload) xYCommonResp.result).key);
            XYSdkPresenter.userInfo = new Gson().fromJson(userJson, XYUserInfo.class);
            // Account and password come from this request, not from the server reply; type and
            // isreg are both fixed to "0".
            XYSdkPresenter.userInfo.account = this.account;
            XYSdkPresenter.userInfo.password = this.password;
            XYSdkPresenter.userInfo.type = "0";
            XYSdkPresenter.userInfo.isreg = "0";
            if (!TextUtils.equals(XYSdkPresenter.userInfo.status, "0")) {
                // status must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                this.activity.showCode(Integer.parseInt(XYSdkPresenter.userInfo.status), "0", 0, XYSdkPresenter.userInfo.verifyId, new AutoLoginAccountCodeCallback(this));
            } else {
                this.activity.saveAndRelogin();
            }
        } else {
            ToastUtils.show(this.activity, response.body().msg, 2);
            // On failure, the login theme screen opens with code 2 and isset true, and this screen
            // is finished.
            this.activity.startActivity(new Intent(this.activity, XYLoginThemeActivity.class).putExtra("code", 2).putExtra("isset", true).putExtra("showAccout", this.account));
            this.activity.finish();
        }
    }
}
