/*
 * Handles the account-info reply for the bind-phone screen. On success it AES-decrypts the payload
 * with the key sent alongside it and parses the JSON into XY2AccountManagement. It then copies the
 * phone fields and flag fields into static StringUtils fields, where other screens can read them.
 * Finally it hides the keyboard and closes the activity.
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

class AccountInfoCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYIsBindPhoneActivity activity;

    AccountInfoCallback(XYIsBindPhoneActivity xYIsBindPhoneActivity, TypeToken typeToken, Context context) {
        super(typeToken, context);
        this.activity = xYIsBindPhoneActivity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp body = (XYCommonResp) response.body();
        // Only the success branch does anything; on a failed reply the activity stays open and no
        // message is shown.
        if (((XYCommonResp) response.body()).isSuccess()) {
            String json = StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key);
            XY2AccountManagement management = new Gson().fromJson(json, XY2AccountManagement.class);
            StringUtils.bindPhone = management.bindPhone;
            StringUtils.loginPhone = management.loginMobile;
            StringUtils.pwdPhone = management.pwdPhone;
            StringUtils.ismodify = management.ismodify;
            StringUtils.isetpass = management.isetpass;
            StringUtils.isbang = management.isbang;
            StringUtils.islogin = management.islogin;
            // The keyboard is hidden while the code view still has a window token, before finish()
            // tears the screen down.
            this.activity.hideKeyboard(this.activity.codeView.getWindowToken());
            this.activity.finish();
        }
    }
}
