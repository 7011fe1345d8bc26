/*
 * Handles the reply to a risk check made before login. A successful reply is decrypted and parsed
 * into a RiskCheckResult. Only a risk level of "PASS" lets the stored account, password and login
 * type go on to the activity's dispatchLogin; any other level, or a failed reply, shows the server
 * message instead.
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

class RiskCheckCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYLoginThemeActivity activity;
    final String account;
    final String password;
    final int loginType;

    RiskCheckCallback(XYLoginThemeActivity activity, TypeToken type, Context ctx, String account, String password, int loginType) {
        super(type, ctx);
        this.activity = activity; this.account = account; this.password = password; this.loginType = loginType;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        if (response.body().isSuccess()) {
            // 使用加密数据
            XYCommonResp<EncryptedPayload> body = response.body();
            // The decrypted text must be JSON for RiskCheckResult.
            String result = StringUtils.AESdecrypt(body.result.data, body.result.key);
            RiskCheckResult riskCheckResult = new Gson().fromJson(result, RiskCheckResult.class);

            // 检查风控验证结果
            if(TextUtils.equals("PASS", riskCheckResult.riskLevel)) {
                // The comparison is exact, so a level written as "pass" in lower case takes the
                // failure branch.
                activity.dispatchLogin(account, password, loginType);
            } else {
                // 验证失败
                ToastUtils.show(activity, response.body().msg, 2);
            }
        } else {
            ToastUtils.show(activity, response.body().msg, 2);
        }
    }
}
