/*
 * Handles the account-info reply for the set-password screen. On a success reply, the encrypted
 * payload is decrypted with the key sent beside it and parsed by Gson into XY2AccountManagement.
 * Each phone and status flag is then copied into a static field on StringUtils, where other code
 * reads it. A failed reply leaves those fields as they were.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XY2AccountManagement;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class AccountInfoCallback2 extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYSetthePasswordActivity activity;

    AccountInfoCallback2(XYSetthePasswordActivity activity, TypeToken token, Context context) {
        super(token, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp resp = response.body();
        if (response.body().isSuccess()) {
            String strResponse = StringUtils.AESdecrypt(((EncryptedPayload) resp.result).data, ((EncryptedPayload) resp.result).key);
            XY2AccountManagement management = new Gson().fromJson(strResponse, XY2AccountManagement.class);
            StringUtils.bindPhone = management.bindPhone;
            StringUtils.pwdPhone = management.pwdPhone;
            // The loginMobile value is stored under the name loginPhone.
            StringUtils.loginPhone = management.loginMobile;
            StringUtils.ismodify = management.ismodify;
            StringUtils.isetpass = management.isetpass;
            StringUtils.isbang = management.isbang;
            StringUtils.islogin = management.islogin;
        }
    }
}
