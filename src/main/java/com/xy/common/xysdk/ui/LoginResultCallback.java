/*
 * Completes the login that follows a password reset. A successful reply is decrypted into
 * XYSdkPresenter.userInfo, which then receives the account, the new password and type "0". Status
 * "0" reports the login through XYLoginCenter and closes the activity. Any other status asks for
 * an extra verification that LoginFlowCallback resolves. A failed reply or a transport error
 * closes the activity and opens the account switcher.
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

class LoginResultCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final LoginHandleCallback parent;

    LoginResultCallback(LoginHandleCallback parent, TypeToken token, Context context) {
        super(token, context);
        this.parent = parent;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> body = response.body();
        if (response.body().isSuccess()) {
            String a = StringUtils.AESdecrypt(body.result.data, body.result.key);
            // userInfo is a static field, so the decoded reply replaces it for every caller before
            // its status has been checked.
            XYSdkPresenter.userInfo = new Gson().fromJson(a, XYUserInfo.class);
            // Account and password come from the activity rather than the reply, so userInfo
            // carries the credentials just entered.
            XYSdkPresenter.userInfo.account = parent.activity.account;
            XYSdkPresenter.userInfo.password = parent.activity.token;
            XYSdkPresenter.userInfo.type = "0";

            if (!TextUtils.equals(XYSdkPresenter.userInfo.status, "0")) {
                // The parsed status picks the verification, e.g. "3" becomes 3; the extra "0"
                // argument selects this showCode overload.
                parent.activity.showCode(Integer.parseInt(XYSdkPresenter.userInfo.status), "0", 0, XYSdkPresenter.userInfo.verifyId, new LoginFlowCallback(this));

            } else {
                XYLoginCenter.instance().onLoginSuccess(parent.activity, XYSdkPresenter.userInfo);
                parent.activity.finish();
            }
        } else {
            ToastUtils.show(parent.activity, response.body().msg, 2);
            // finish only schedules the close, so the following startActivity still opens the
            // account switcher.
            parent.activity.finish();
            Intent intent = new Intent(parent.activity, XYChangeAccountActivity.class);
            parent.activity.startActivity(intent);
        }
    }

    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        // Any transport or parse error takes the same route as a failed reply, but without a
        // toast.
        parent.activity.finish();
        Intent intent = new Intent(parent.activity, XYChangeAccountActivity.class);
        parent.activity.startActivity(intent);
    }
}
