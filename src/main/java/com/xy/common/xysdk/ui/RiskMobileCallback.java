/*
 * Handles the riskMobileHandle reply. On success, an activity opened for password recovery
 * finishes with result 22001; otherwise the login is retried with the account, password and
 * captcha type the activity stored earlier. On failure it shows the server message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.ys.soul.model.Response;

class RiskMobileCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    RiskMobileCallback(RiskMobileVerifyClickListener riskMobileVerifyClickListener, TypeToken typeToken, Context context) {
        super(typeToken, context);
        this.owner = riskMobileVerifyClickListener;
    }

    final RiskMobileVerifyClickListener owner;


    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        this.owner.activity.dismissLoading();
        // The code boxes are cleared on every reply, so after a failure the code must be typed
        // again.
        this.owner.activity.codeView.clearCode();
        XYCommonResp body = response.body();
        if (response.body().isSuccess()) {
            if (owner.activity.isFromForgetPassword) {
                this.owner.activity.setResult(22001);
                this.owner.activity.finish();
                return;
            }

            this.owner.activity.dispatchLogin(this.owner.activity.riskAccount, this.owner.activity.riskPassword, owner.activity.captchaType);

        } else {
            ToastUtils.show(this.owner.activity, response.body().msg, 2);
        }
    }
}
