/*
 * Handles the final payment-status reply for the pay dialog. On success the payload is
 * AES-decrypted with its key and parsed into XYOther, and status "1" counts as paid. A paid reply
 * shows a success toast and calls reportPaid, then opens the bind-phone screen when isUpgrade is
 * "1"; otherwise, if StringUtils.isPayShowWindow is set, it shows the login center's window. Every
 * path, including errors and unpaid statuses, dismisses selectDialog and finishes the activity.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYOther;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

/**
 * 支付结果回调处理类
 */
class PaymentResultCallback extends JsonCallback<XYCommonResp<EncryptedPayload>> {

    PaymentResultCallback(XYPayDialogActivity outerActivity, TypeToken<XYCommonResp<EncryptedPayload>> typeToken) {
        super(typeToken);
        this.activity = outerActivity;
    }
    
    private final XYPayDialogActivity activity;

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Loading is dismissed before any branch, so it is hidden for every success reply.
        activity.dismissLoading();
        XYCommonResp<EncryptedPayload> resp = response.body();
        if (response.body().isSuccess()) {
            String decryptedData = StringUtils.AESdecrypt((resp.result.data), resp.result.key);
            SdkLog.debug("info = " + decryptedData);
            XYOther payInfo = new Gson().fromJson(decryptedData, XYOther.class);
            // Any other status, for example "0", skips the toast and the reports but still closes
            // the dialog below.
            if (TextUtils.equals(payInfo.status, "1")) {
                ToastUtils.show(activity, "支付成功", 3);
                activity.reportPaid();
                if (!TextUtils.isEmpty(payInfo.isUpgrade) && TextUtils.equals(payInfo.isUpgrade, "1")) {
                    StringUtils.openisclick(activity, "0", XYSdkPresenter.userInfo.id, "ChargeBindShow", "1");
                    activity.startActivity(new Intent(activity, XYIsBindPhoneActivity.class).putExtra("code", "1"));
                    // bindPhone is cleared after the bind-phone screen is started with code "1".
                    StringUtils.bindPhone = "";
                } else if (StringUtils.isPayShowWindow) {
                    XYLoginCenter.instance();
                    XYLoginCenter.isShowWindow(activity, "2");
                }
            }
            activity.selectDialog.dismiss();
            activity.finish();
            return;
        }
        activity.selectDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        // The base error handling runs before the dialog is closed.
        super.onError(response);
        activity.selectDialog.dismiss();
        activity.finish();
    }
}
