/*
 * Handles the reply to the SMS code request made after risk verification. The base XYJsonCallback
 * processes the response first. A successful reply opens XYLoginThemeActivity with code 10 under
 * request code 10022; otherwise the server message appears in a short toast.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.ys.soul.model.Response;

class ForgetPwVerifyResponseCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final ForgetPwVerifyCallback parent;

    ForgetPwVerifyResponseCallback(ForgetPwVerifyCallback parent, TypeToken token, Context context) {
        super(token, context);
        this.parent = parent;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        super.onSuccess(response);
        if (response.body().isSuccess()) {
            //跳到验证码界面
            parent.activity.startActivityForResult(new Intent(parent.activity, XYLoginThemeActivity.class)
                    .putExtra("code", 10)
                    .putExtra("isFromForgetPW", true), 10022);

        } else {
            Toast.makeText(parent.activity, response.body().msg, Toast.LENGTH_SHORT).show();
        }
    }
}
