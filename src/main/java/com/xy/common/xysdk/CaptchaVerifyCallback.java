/*
 * Handles the server's answer to a captcha verification. It decrypts the payload, reads its risk
 * level and reports to the manager's callback, then closes and forgets the captcha dialog. The
 * callback and the dialog are reached through the listener's RiskControlManager.
 */
package com.xy.common.xysdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class CaptchaVerifyCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final CaptchaResultListener listener;
    final boolean passed;

    CaptchaVerifyCallback(CaptchaResultListener listener, TypeToken typeToken, Context context, boolean pass) {
        super(typeToken, context);
        this.listener = listener;
        passed = pass;
    }

    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        if (response.body().isSuccess()) {
            XYCommonResp<EncryptedPayload> xyCommonResp = response.body();
            // The body carries data and key, which AESdecrypt turns into the JSON text read as a
            // RiskCheckResult.
            String result = StringUtils.AESdecrypt(xyCommonResp.result.data, xyCommonResp.result.key);
            RiskCheckResult riskCheckResult = new Gson().fromJson(result, RiskCheckResult.class);
            if (TextUtils.equals("PASS", riskCheckResult.riskLevel)) {//验证通过
                if (listener.manager.callback != null) {
                    listener.manager.callback.onPassed("风控验证通过");
                }
            } else if (TextUtils.equals("MOBILE_VERIFY_SUCCESS", riskCheckResult.riskLevel)) {
                if (listener.manager.callback != null) {
                    listener.manager.callback.onVerifyResult(0);//手机验证通过
                }
            } else {
                // A failed verdict after a slide the widget marked as not passed returns here
                // without reporting and without closing the dialog, which stays open. Only a slide
                // that passed but was still rejected by the server becomes an error.
                if (!passed) {
                    return;
                }
                if (listener.manager.callback != null) {
                    listener.manager.callback.onError(-1, "验证失败，请重新再试");
                }
            }
        } else if (listener.manager.callback != null) {
            listener.manager.callback.onError(-1, response.body().msg);
        }
        // Reached on every path except the early return above, including a non-success body.
        if (listener.manager.dialog != null) {
            listener.manager.dialog.dismiss();
        }
        listener.manager.dialog = null;
    }

    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        // Transport errors go to the base handler and then only close the dialog; the manager's
        // callback is not told here.
        super.onError(response);
        if (listener.manager.dialog != null) {
            listener.manager.dialog.dismiss();
        }
        listener.manager.dialog = null;
    }
}
