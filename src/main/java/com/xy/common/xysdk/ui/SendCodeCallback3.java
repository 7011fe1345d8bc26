/*
 * Handles the reply to a send-code request. The loading view closes first. A success reply is
 * decrypted, its verifyId is stored on the activity, and step 1 is shown with a style-3 toast. A
 * failed reply shows the message with style 2.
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

class SendCodeCallback3 extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYSetthePasswordActivity activity;

    SendCodeCallback3(XYSetthePasswordActivity activity, TypeToken token, Context context) {
        super(token, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        activity.dismissLoading();
        XYCommonResp resp = response.body();
        if (response.body().isSuccess()) {
            String strResponse = StringUtils.AESdecrypt(((EncryptedPayload) resp.result).data, ((EncryptedPayload) resp.result).key);
            XY2BindPhone phone = new Gson().fromJson(strResponse, XY2BindPhone.class);
            // Unlike in the bind-phone reply, this verifyId is kept only on the activity and not
            // on XYSdkPresenter.userInfo.
            activity.verifyId = phone.verifyId;
            activity.showStep(1);
            ToastUtils.show(activity.context, response.body().msg, 3);
        } else {
            ToastUtils.show(activity.context, response.body().msg, 2);
        }
    }
}
