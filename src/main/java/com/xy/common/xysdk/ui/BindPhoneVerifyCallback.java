/*
 * Handles the reply to a bind-phone verification request. A success reply is decrypted and its
 * verifyId is saved. Its status then either moves straight to step 1 or asks for a further code
 * through showCode with a BindPhoneCodeCallback4. A failed reply only toasts the server message.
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

class BindPhoneVerifyCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYSetthePasswordActivity activity;

    BindPhoneVerifyCallback(XYSetthePasswordActivity activity, TypeToken token, Context context) {
        super(token, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Runs before any branch, so the loading view closes on success and failure alike.
        activity.dismissLoading();
        XYCommonResp resp = response.body();
        if (response.body().isSuccess()) {
            String strResponse = StringUtils.AESdecrypt(((EncryptedPayload) resp.result).data, ((EncryptedPayload) resp.result).key);
            XY2BindPhone phone = new Gson().fromJson(strResponse, XY2BindPhone.class);
            activity.verifyId = phone.verifyId;
            // The same verifyId is kept on the activity and on the shared userInfo, so both hold
            // the latest value.
            XYSdkPresenter.userInfo.verifyId = activity.verifyId;
            if (TextUtils.equals(phone.status, "0")) {
                activity.switchStep(1, false);
                ToastUtils.show(activity.context, response.body().msg, 3);
            } else {
                // Any status other than "0" must be numeric, because Integer.valueOf throws
                // NumberFormatException otherwise. For example, "2" calls showCode(2, ...) with
                // the activity's current verifyType and verifyId.
                activity.showCode(Integer.valueOf(phone.status), activity.verifyType, activity.verifyId, new BindPhoneCodeCallback4(this, response));
            }
        } else {
            ToastUtils.show(activity.context, response.body().msg, 2);
        }
    }
}
