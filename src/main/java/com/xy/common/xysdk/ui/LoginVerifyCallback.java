/*
 * Handles the reply to the login verification request on the set-password screen. The loading view
 * closes first. A success reply is decrypted with its bundled key and parsed as XY2BindPhone. Its
 * status then either finishes the bind at once or opens a further code check, which
 * LoginCodeCallback2 completes using this same response and parsed data. A failed reply only shows
 * the server message with style 2.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class LoginVerifyCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYSetthePasswordActivity activity;

    LoginVerifyCallback(XYSetthePasswordActivity activity, TypeToken token, Context context) {
        super(token, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Runs first, so the loading view closes whatever the outcome.
        activity.dismissLoading();
        XYCommonResp resp = response.body();
        if (response.body().isSuccess()) {
            // The payload's data is decrypted with the key carried in the same payload; a
            // non-success reply never reaches this step.
            String strResponse = StringUtils.AESdecrypt(((EncryptedPayload) resp.result).data, ((EncryptedPayload) resp.result).key);
            XY2BindPhone phone = new Gson().fromJson(strResponse, XY2BindPhone.class);
            // Status "0" finishes at once. userInfo.type "0" binds the account with
            // activity.currentPassword; any other type goes back to reset with the returned access_token.
            if (TextUtils.equals(phone.status, "0")) {
                activity.showBindSuccess();
                ToastUtils.show(activity.context, response.body().msg, 3);
                if (TextUtils.equals(XYSdkPresenter.userInfo.type, "0")) {
                    activity.saveLoginAccount(XYSdkPresenter.userInfo.account, activity.currentPassword, phone.access_token);
                } else {
                    activity.saveAutoLoginAccount(XYSdkPresenter.userInfo.account, phone.access_token);
                }
            } else {
                // The status must parse as an integer here, or Integer.valueOf throws. verifyType
                // and verifyId come from the activity, not from this reply.
                activity.showCode(Integer.valueOf(phone.status), activity.verifyType, activity.verifyId, new LoginCodeCallback2(this, response, phone));
            }
        } else {
            ToastUtils.show(activity.context, response.body().msg, 2);
        }
    }
}
