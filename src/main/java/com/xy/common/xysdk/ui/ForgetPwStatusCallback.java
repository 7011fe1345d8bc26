/*
 * Handles the reply to a forgot-password status request made for CodeInputCallback's activity. It
 * decrypts the result and either moves to status 4 at once or opens a code prompt first.
 * ForgetPwCodeCallback moves to the same step once that prompt succeeds.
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

class ForgetPwStatusCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final CodeInputCallback flow;

    ForgetPwStatusCallback(CodeInputCallback flow, TypeToken token, Context context) {
        super(token, context);
        this.flow = flow;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Loading is dismissed first, so no branch, including the error toast, leaves the spinner
        // showing.
        flow.activity.dismissLoading();
        XYCommonResp body = response.body();
        if (response.body().isSuccess()) {
            XY2BindPhone msg = (new Gson()).fromJson(StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key), XY2BindPhone.class);
            if (!TextUtils.equals(msg.status, "0")) {
                // A non-"0" status is parsed with parseInt and passed along with send type 0 and
                // the verify id from this reply; a non-numeric status throws.
                flow.activity.showCode(Integer.parseInt(msg.status), 0, msg.verifyId, new ForgetPwCodeCallback(this));
            } else {
                flow.activity.checkUserStatus(4);
            }
        } else {
            // On a failed reply only the server message is shown, and the step does not change.
            ToastUtils.show(flow.activity, ((XYCommonResp) response.body()).msg, 2);
        }
    }
}
