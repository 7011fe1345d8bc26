/*
 * Handles the reply to a bind-phone request. It first closes the loading indicator, then decrypts
 * the payload and parses it into XY2BindPhone. A status of "0" completes the binding at once. Any
 * other status is handed to showCode together with a BindPhoneCodeCallback2, which runs the same
 * completion steps once the extra code step succeeds.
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

class BindPhoneCallback3 extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYIsBindPhoneActivity activity;

    BindPhoneCallback3(XYIsBindPhoneActivity xYIsBindPhoneActivity, TypeToken typeToken, Context context) {
        super(typeToken, context);
        this.activity = xYIsBindPhoneActivity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        this.activity.dismissLoading();
        XYCommonResp body = (XYCommonResp) response.body();
        if (((XYCommonResp) response.body()).isSuccess()) {
            String json = StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key);
            XY2BindPhone phoneInfo = new Gson().fromJson(json, XY2BindPhone.class);
            // Completion stores the login flag, refreshes the shown account with the entered
            // mobile, marks the binding as changed and shows the server message.
            if (TextUtils.equals(phoneInfo.status, "0")) {
                StringUtils.islogin = phoneInfo.islogin;
                this.activity.updateAccount(this.activity.mobile);
                this.activity.isChangeBind = true;
                ToastUtils.show(this.activity.context, ((XYCommonResp) response.body()).msg, 3);
                return;
            }
            // The status string becomes the int passed to showCode, so a non-numeric status makes
            // Integer.valueOf throw here.
            this.activity.showCode(Integer.valueOf(phoneInfo.status).intValue(), this.activity.sendType, this.activity.verifyId, new BindPhoneCodeCallback2(this, phoneInfo, response));
            return;
        }
        ToastUtils.show(this.activity.context, ((XYCommonResp) response.body()).msg, 2);
    }
}
