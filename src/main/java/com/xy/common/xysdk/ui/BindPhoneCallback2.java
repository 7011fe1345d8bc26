/*
 * Handles the server reply to a bind-phone request. It decrypts the payload and either finishes
 * the binding or opens a verification-code prompt, whose result BindPhoneCodeCallback handles. A
 * failed reply only shows the server message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class BindPhoneCallback2 extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYIsBindPhoneActivity parent;

    BindPhoneCallback2(XYIsBindPhoneActivity activity, TypeToken token, Context context) {
        super(token, context);
        this.parent = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Loading is dismissed before any branch runs, so the failure toast and both success paths
        // all leave no spinner behind.
        parent.dismissLoading();
        XYCommonResp body = response.body();
        if (response.body().isSuccess()) {
            // The result's data is AES-decrypted with the key sent alongside it and parsed into
            // the bind result.
            XY2BindPhone msg = (new Gson()).fromJson(StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key), XY2BindPhone.class);
            // Status "0" takes the finishing path right away: refresh status 2, copy the login
            // flag to StringUtils and show the success toast.
            if (TextUtils.equals(msg.status, "0")) {
                parent.checkUserStatus(2);
                parent.fetchUserStatus(2);
                StringUtils.islogin = msg.islogin;
                parent.showSuccessToast();
            } else {
                // Any other status is turned into an integer for showCode, so a non-numeric status
                // throws NumberFormatException. The decoded result and this reply travel with the
                // code callback.
                parent.showCode(Integer.valueOf(msg.status), parent.sendType, parent.verifyId, new BindPhoneCodeCallback(this, msg, response));
            }
        } else {
            ToastUtils.show(parent.context, ((XYCommonResp) response.body()).msg, 2);
        }

    }
}
