/*
 * Handles the reply to the phone request sent from ForgetPwVerifyClickListener. A successful reply
 * is decrypted into an XY2BindPhone. Status "0" calls checkUserStatus(4) at once; any other status
 * first asks the activity to show a further verification, and ForgetPwPhoneCodeCallback calls
 * checkUserStatus(4) when that succeeds. A failed reply shows the server message.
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

class ForgetPwPhoneCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final ForgetPwVerifyClickListener host;

    ForgetPwPhoneCallback(ForgetPwVerifyClickListener host, TypeToken token, Context context) {
        super(token, context);
        this.host = host;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // The loading dialog is closed before branching, so it is gone whichever way the reply
        // goes.
        host.activity.dismissLoading();
        XYCommonResp<EncryptedPayload> body = response.body();
        if (response.body().isSuccess()) {
            // The result carries ciphertext plus its key; AESdecrypt turns them into the JSON text
            // that Gson maps to XY2BindPhone.
            String a = StringUtils.AESdecrypt(body.result.data, body.result.key);
            XY2BindPhone bindPhone = new Gson().fromJson(a, XY2BindPhone.class);

            if (!TextUtils.equals(bindPhone.status, "0")) {
                // The non-zero status is parsed as showCode's first argument, e.g. "2" becomes 2;
                // a non-numeric status throws NumberFormatException here.
                host.activity.showCode(Integer.parseInt(bindPhone.status), 0, bindPhone.verifyId, new ForgetPwPhoneCodeCallback(this));
            }else {
                host.activity.checkUserStatus(4);
            }
        } else {
            ToastUtils.show(host.activity, response.body().msg, 2);
        }
    }
}
