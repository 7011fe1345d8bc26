/*
 * Handles the phone lookup started by ForgetPwSendCodeClickListener. A found number is stored, the
 * activity moves to step 3, and a code is sent to that number. Error 204 also moves to step 3 but
 * records that no phone is bound, and any other error only shows its message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYOther;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class UserMobileCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final ForgetPwSendCodeClickListener parent;

    UserMobileCallback(ForgetPwSendCodeClickListener parent, TypeToken token, Context context) {
        super(token, context);
        this.parent = parent;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Loading is dismissed before any branch, so every outcome, including the error toast,
        // clears the spinner.
        parent.activity.dismissLoading();
        if (response.body().isSuccess()) {
            XYCommonResp body = response.body();
            // Only the mobile field of the decrypted XYOther result is kept, and it is stored on
            // the activity.
            parent.activity.phone = (new Gson()).fromJson(StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key), XYOther.class).mobile;
            // The flag is set before checkUserStatus(3) in both branches, so it already matches the reply
            // when step 3 shows.
            parent.activity.hasBoundPhone = true;
            parent.activity.checkUserStatus(3);
            // The code is sent using the typed account and the found phone with type 2. On
            // success, ResendCodeCallback2 resets the code input and the countdown.
            parent.activity.sendMobileCode(parent.activity.account, parent.activity.phone, 2, "", "", "", "", new ResendCodeCallback2(this));
        } else if (TextUtils.equals(response.body().errNo, "204")) {
            parent.activity.hasBoundPhone = false;
            parent.activity.checkUserStatus(3);
        } else {
            ToastUtils.show(parent.activity, ((XYCommonResp) response.body()).msg, 2);
        }

    }
}
