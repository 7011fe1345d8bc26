/*
 * Handles the reply to a request for a generated account. On success it decrypts the payload and
 * parses it as an XY2BindPhone. Then it either fills the account and password fields or, when the
 * status is not "0", asks the activity to show a code check that continues in
 * TrialAccountCallback. A failed result or a network error clears both fields.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class FetchAccountCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    FetchAccountCallback(XYLoginThemeActivity activity, TypeToken typeToken, Context context) {
        super(typeToken, context);
        this.activity = activity;
    }

    final XYLoginThemeActivity activity;

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // The loading dialog is closed first, so it closes on both the success branch and the
        // failed-result branch.
        activity.dismissLoading();
        XYCommonResp xyCommonResp = response.body();
        if (response.body().isSuccess()) {
            // The result's data is decrypted with the key sent alongside it, and the result must
            // be an EncryptedPayload for these casts.
            String json = StringUtils.AESdecrypt(((EncryptedPayload) xyCommonResp.result).data, ((EncryptedPayload) xyCommonResp.result).key);

            XY2BindPhone bindPhone;
            bindPhone = new Gson().fromJson(json, XY2BindPhone.class);
            // Any status other than the string "0" starts the code check, and its number is passed
            // as the first showCode argument; for example, status "2" is passed as 2.
            if (!TextUtils.equals(bindPhone.status, "0")) {
                activity.showCode(Integer.parseInt(bindPhone.status),
                        0,
                        bindPhone.verifyId,
                        new TrialAccountCallback(this, bindPhone));
            } else {
                // With status "0" the generated credentials go straight into the fields, and the
                // toast says the trial account was randomly generated and can be edited.
                ToastUtils.showToast(activity, "已随机生成试玩账号，可手动修改。");
                activity.accountEdit.setText(bindPhone.account);
                activity.passwordEdit.setText(bindPhone.password);
            }
        } else {
            // On a failed result both fields are cleared and the server message is shown, with 2
            // passed through to ToastUtils.show.
            activity.accountEdit.setText("");
            activity.passwordEdit.setText("");
            ToastUtils.show(activity, response.body().msg, 2);
        }
    }

    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        // The base handling runs first; then both fields are cleared and the safe level layout is
        // hidden.
        super.onError(response);
        activity.accountEdit.setText("");
        activity.passwordEdit.setText("");
        activity.safeLevelLayout.setVisibility(View.GONE);
    }
}
