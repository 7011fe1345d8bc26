/*
 * Handles the risk-control response started by RiskControlManager.riskCheck. It decrypts the
 * payload and stores the bound mobile, request id and risk level on the manager for later captcha
 * and mobile-code calls. It then maps the risk level to one outcome: pass, captcha, mobile
 * verification or error.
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

class RiskCheckCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final RiskControlManager manager;
    final Context context;
    final int userAction;

    /**
     * callbackContext goes to the network base class, and context is kept for showing the captcha
     * dialog; riskCheck passes the same one for both.
     */
    RiskCheckCallback(RiskControlManager manager, TypeToken typeToken, Context callbackContext, Context context, int userAction) {
        super(typeToken, callbackContext);
        this.manager = manager;
        this.context = context;
        this.userAction = userAction;
    }

    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        if (response.body().isSuccess()) {
            XYCommonResp<EncryptedPayload> xyCommonResp = response.body();
            String result = StringUtils.AESdecrypt(xyCommonResp.result.data, xyCommonResp.result.key);
            RiskCheckResult riskCheckResult = new Gson().fromJson(result, RiskCheckResult.class);
            manager.riskKey = riskCheckResult.bindMobile;
            manager.lastRequest = riskCheckResult.requestId;
            manager.verifyType = riskCheckResult.riskLevel;
            int verifyType = -1;
            // A null level becomes an empty string because a switch on a null String throws. The
            // empty string then falls to default and leaves verifyType at -1.
            switch (riskCheckResult.riskLevel == null ? "" : riskCheckResult.riskLevel) {
                default:
                    break;

                case "REJECT":
                    verifyType = 4;
                    break;

                case "VERIFY":
                    verifyType = 1;
                    break;

                case "PASS":
                    verifyType = 0;
                    break;

                case "MOBILE_VERIFY":
                    verifyType = 2;
                    break;
                case "BIND_MOBILE_VERIFY":
                    verifyType = 3;
                    break;
            }

            // 0 reports onPassed and 1 opens the slide captcha. 2 and 3 set the mobile code type
            // and report onVerifyResult(1) or (2). REJECT (4) or any unknown level (-1) reports
            // onError with the server's message.
            if (verifyType != 0) {
                if (verifyType != 1) {
                    if (verifyType == 2) {
                        // Must run after riskKey is stored above, since the type depends on
                        // whether a bound mobile came back.
                        manager.setMobileTypeByAction(userAction);
                        if (manager.callback != null) {
                            manager.callback.onVerifyResult(1);
                        }
                    } else if (verifyType == 3) {
                        manager.setMobileTypeByAction(userAction);
                        if (manager.callback != null) {
                            manager.callback.onVerifyResult(2);
                        }
                    } else if (manager.callback != null) {
                        manager.callback.onError(-1, riskCheckResult.message);
                    }
                } else {
                    manager.showCaptchaDialog(context, 1);
                }
            } else if (manager.callback != null) {
                manager.callback.onPassed("风控通过");
            }
        } else if (manager.callback != null) {
            manager.callback.onError(-1, response.body().msg);
        }
    }

    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        super.onError(response);
        if (manager.callback != null) {
            // If the body or its message can't be read, the exception is caught. That case and an
            // empty message both fall back to the generic retry text.
            try {
                if (TextUtils.isEmpty(response.body().msg)) {
                    manager.callback.onError(-1, "操作异常，请重新再试");
                } else {
                    manager.callback.onError(-1, response.body().msg);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                manager.callback.onError(-1, "操作异常，请重新再试");
            }
        }
    }
}
