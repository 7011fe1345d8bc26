/*
 * Handles the password-set reply. A successful reply is decrypted into an XY2BindPhone. Status "0"
 * calls checkUserStatus(5) directly, and any other status first shows a verification whose
 * success, via ForgetPwStep5CodeCallback, calls checkUserStatus(5). A failed reply shows the
 * server message as a toast.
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

class ForgetPwStep5Callback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final ForgetPwSetPasswordClick parent;

    ForgetPwStep5Callback(ForgetPwSetPasswordClick parent, TypeToken token, Context context) {
        super(token, context);
        this.parent = parent;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // The loading dialog opened by ForgetPwSetPasswordClick is closed before any branch runs.
        parent.activity.dismissLoading();
        XYCommonResp<EncryptedPayload> body = response.body();
        if (response.body().isSuccess()) {
            // The encrypted result is turned back into JSON with the key sent alongside it.
            String a = StringUtils.AESdecrypt(body.result.data, body.result.key);
            XY2BindPhone bindPhone = new Gson().fromJson(a, XY2BindPhone.class);

            // A status such as "1" is parsed to 1 to choose the verification; a non-numeric status
            // throws NumberFormatException.
            if (!TextUtils.equals(bindPhone.status, "0")) {
                parent.activity.showCode(Integer.parseInt(bindPhone.status), 0, bindPhone.verifyId, new ForgetPwStep5CodeCallback(this));

            } else {
                parent.activity.checkUserStatus(5);
            }
        } else {
            ToastUtils.show(parent.activity, response.body().msg, 2);
        }
    }
}
