/*
 * Receives the carrier one-click authorization result as JSON. It either goes on to fetch the user
 * with the returned codes or falls back to the ordinary login screen. Result 0 stores accessCode
 * and authCode on the OneClickLoginManager before fetching; any other result closes the carrier's
 * mini authorization page.
 */
package com.xy.common.xysdk.ui;

import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电信认证结果监听
 */
class CtAuthResultListener implements ResultListener {
    final OneClickLoginManager authHelper;
    final BaseControlActivity activity;

    CtAuthResultListener(OneClickLoginManager authHelper, BaseControlActivity activity) {
        this.authHelper = authHelper;
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        int code;
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(s);
            code = jSONObject.getInt("result");
            if (code == 0) {
                jSONObject = new JSONObject(jSONObject.getString("data"));
                // These two reads keep no value, but each throws JSONException when its key is
                // missing, which skips storing the codes.
                jSONObject.getString("operatorType");
                jSONObject.getInt("expiredTime");

                authHelper.accessCode = jSONObject.getString("accessCode");
                authHelper.authCode = jSONObject.getString("authCode");

                // Without a network the stored codes go unused: the mini page is closed,
                // isHideLogin is reset and ordinary login is shown.
                if (StringUtils.isNetworkConnected(activity)) {
                    authHelper.fetchAuthUserInfo(activity);
                } else {
                    CtAuth.getInstance().finishMiniAuthActivity();
                    StringUtils.isHideLogin = false;
                    authHelper.jumpToLogin(activity);

                }

            } else {
                String msg = jSONObject.getString("msg");
                CtAuth.getInstance().finishMiniAuthActivity();
                if (code == 80200 || code == 80201) {
                    StringUtils.isHideLogin = false;
                    authHelper.jumpToLogin(activity);
                } else {
                    ToastUtils.show(activity, msg, 2);
                    StringUtils.isHideLogin = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
