/*
 * Handles the send-code reply, closing the loading indicator before anything else. On success it
 * decrypts the payload, keeps its verifyId on the activity, moves the screen on with
 * checkUserStatus(2) and shows the server message. On failure it only shows the message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class SendCodeCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYIsBindPhoneActivity activity;

    SendCodeCallback(XYIsBindPhoneActivity xYIsBindPhoneActivity, TypeToken typeToken, Context context) {
        super(typeToken, context);
        this.activity = xYIsBindPhoneActivity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        this.activity.dismissLoading();
        XYCommonResp body = (XYCommonResp) response.body();
        if (((XYCommonResp) response.body()).isSuccess()) {
            // The AES key comes from the same reply as the data, so body.result must be present
            // whenever isSuccess() is true or this line throws.
            String json = StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key);
            XY2BindPhone phoneInfo = new Gson().fromJson(json, XY2BindPhone.class);
            this.activity.verifyId = phoneInfo.verifyId;
            this.activity.checkUserStatus(2);
            ToastUtils.show(this.activity.context, ((XYCommonResp) response.body()).msg, 3);
            return;
        }
        ToastUtils.show(this.activity.context, ((XYCommonResp) response.body()).msg, 2);
    }
}
