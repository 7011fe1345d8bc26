/*
 * Handles a risk-check reply in the forgot-password flow. A successful reply is decrypted into a
 * RiskCheckResult. Only a PASS risk level reschedules handler message 0 for three seconds later;
 * every other outcome, whether a non-PASS level or a failed reply, shows the reply's message as a
 * toast.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.RiskCheckResult;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class ForgetPwResendCheckCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYForgetPWActivity activity;

    ForgetPwResendCheckCallback(XYForgetPWActivity activity, TypeToken token, Context context) {
        super(token, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        if (response.body().isSuccess()) {
            XYCommonResp<EncryptedPayload> body = response.body();
            String a = StringUtils.AESdecrypt(body.result.data, body.result.key);
            RiskCheckResult riskCheckResult = new Gson().fromJson(a, RiskCheckResult.class);

            // TextUtils.equals accepts null, so a missing riskLevel simply counts as not passing
            // instead of throwing.
            if (TextUtils.equals("PASS", riskCheckResult.riskLevel)) {
                // Dropping any queued message 0 first keeps at most one pending, so the delayed
                // step runs once, 3000 ms after the latest pass.
                activity.handler.removeMessages(0);
                activity.handler.sendEmptyMessageDelayed(0, 3000);

            } else {
                ToastUtils.show(activity, response.body().msg, 2);
            }
        } else {
            ToastUtils.show(activity, response.body().msg, 2);
        }
    }
}
