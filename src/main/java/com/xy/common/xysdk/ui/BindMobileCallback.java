/*
 * Receives the bindMobileV2 reply requested by BindMobileClickListener. On success it decrypts the
 * payload into an XY2BindPhone and sets the success texts by islogin. It then either returns to
 * the previous page or asks the activity for a further verification, whose success in
 * BindMobileVerifyCallback does the same navigation. On failure it shows the server message.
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

class BindMobileCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    BindMobileCallback(BindMobileClickListener bindMobileClickListener, TypeToken typeToken, Context context) {
        super(typeToken, context);
        this.owner = bindMobileClickListener;
    }

    final BindMobileClickListener owner;


    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // The loading dialog is dismissed before any branch, so it also closes on failure.
        this.owner.activity.dismissLoading();
        XYCommonResp body = response.body();
        if (response.body().isSuccess()) {
            XY2BindPhone xY2BindPhone = new Gson().fromJson(StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key), XY2BindPhone.class);
            if (TextUtils.equals(xY2BindPhone.islogin, "1")) {
                this.owner.activity.bindSuccessText.setText("恭喜，手机绑定成功！");
                this.owner.activity.tipText.setText("该手机可用于手机短信登录、密码找回");
            } else {
                this.owner.activity.bindSuccessText.setText("恭喜，密保手机绑定成功！");
                this.owner.activity.tipText.setText("该手机可用于密码找回");
            }
            // Status "0" goes straight back; any other status is handed to showCode as an integer,
            // so a non-numeric value makes parseInt throw.
            if (TextUtils.equals(xY2BindPhone.status, "0")) {
                // Drops the first page-history entry before goBack, the same pair
                // BindMobileVerifyCallback runs.
                this.owner.activity.pageHistory.remove(0);
                this.owner.activity.goBack();
                return;
            }
            this.owner.activity.showCode(Integer.parseInt(xY2BindPhone.status), 0, xY2BindPhone.verifyId, new BindMobileVerifyCallback(this));
            return;
        }
        ToastUtils.show(this.owner.activity, response.body().msg, 2);
    }
}
