/*
 * Handles the response to a phone-number auto-login request made by XYAutoLoginActivity. On
 * success, it decrypts the payload into the shared XYSdkPresenter.userInfo and marks it as a phone
 * login. It then either passes a non-"0" status to activity.showCode with an
 * AutoLoginPhoneCodeCallback, or calls saveAndRelogin. On failure, it shows the server message and
 * reopens XYLoginThemeActivity with the phone number prefilled.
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

class AutoLoginPhoneCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYAutoLoginActivity activity;
    final String phone;

    AutoLoginPhoneCallback(XYAutoLoginActivity activity, TypeToken typeToken, Context context, String phone) {
        super(typeToken, context);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Loading is dismissed before the body is checked, so it closes on every path.
        this.activity.dismissLoading();
        XYCommonResp xYCommonResp = response.body();
        if (response.body().isSuccess()) {
            // The result's data and key go to StringUtils.AESdecrypt, and the JSON it returns is
            // parsed into a new XYUserInfo that replaces the shared one.
            String userJson = StringUtils.AESdecrypt(((EncryptedPayload) xYCommonResp.result).data, ((EncryptedPayload) xYCommonResp.result).key);
            XYSdkPresenter.userInfo = new Gson().fromJson(userJson, XYUserInfo.class);
            // The phone number used for the request becomes the account, and no password is set,
            // unlike the account login, which uses type "0".
            XYSdkPresenter.userInfo.account = this.phone;
            XYSdkPresenter.userInfo.type = "1";
            XYSdkPresenter.userInfo.isreg = "0";
            if (!TextUtils.equals(XYSdkPresenter.userInfo.status, "0")) {
                // status must parse as a decimal integer, or parseInt throws
                // NumberFormatException.
                this.activity.showCode(Integer.parseInt(XYSdkPresenter.userInfo.status), "0", 0, XYSdkPresenter.userInfo.verifyId, new AutoLoginPhoneCodeCallback(this));
            } else {
                this.activity.saveAndRelogin();
            }
        } else {
            ToastUtils.show(this.activity, response.body().msg, 2);
            // On failure, the login theme opens with code 1, isset true and showPhone, and this
            // screen is finished.
            this.activity.startActivity(new Intent(this.activity, XYLoginThemeActivity.class).putExtra("code", 1).putExtra("isset", true).putExtra("showPhone", this.phone));
            this.activity.finish();
        }
    }
}
