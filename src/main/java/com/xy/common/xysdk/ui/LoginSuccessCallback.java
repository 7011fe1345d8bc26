/*
 * Decrypts the login response and reads its tips flag into StringUtils.tips. It then resets login
 * flags and marks the user as logged in. It closes the hosting activity unless the user type is
 * "3", then calls openisclick and starts the presenter timer. A JSON error is printed and stops
 * every step after it.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSuccessCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    final XYLoginCenter loginCenter;
    final Context context;
    final String nickname;

    /**
     * The second context is stored and later cast to Activity, so it must be an Activity whenever
     * the user type is not "3".
     */
    LoginSuccessCallback(XYLoginCenter loginCenter, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context, Context context1, String nickname) {
        super(type, context);
        this.loginCenter = loginCenter;

        this.context = context1;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> paramResponse) {

        XYCommonResp resp = paramResponse.body();

        if (paramResponse.body().isSuccess()) {
            String s = StringUtils.AESdecrypt(((EncryptedPayload) resp.result).data, ((EncryptedPayload) resp.result).key);
            try {
                JSONObject jsonObject = new JSONObject(s);
                // getString throws when "tips" is absent, which skips everything below, including
                // setting isLogined.
                String tips = jsonObject.getString("tips");// 是否提示
                // Only the exact string "1" enables tips. "0" or "true" both leave it false.
                if (tips.equals("1")) {
                    StringUtils.tips = true;
                } else {
                    StringUtils.tips = false;
                }
                StringUtils.isOpenisclick = false;
                StringUtils.antiAddictionType = 0;
                StringUtils.isLogined = true;
                // Finishes the activity when the type is null, empty or anything other than "3".
                if (TextUtils.isEmpty(XYSdkPresenter.userInfo.type) || !TextUtils.equals("3", XYSdkPresenter.userInfo.type)) {
                    Activity activity = (Activity) context;
                    activity.finish();
                }
                // Uses XYLoginCenter.currentUser.id, so currentUser must already be set when this
                // response arrives.
                loginCenter.openisclick(StringUtils.gameActivity, XYLoginCenter.currentUser.id, "1", "", nickname);
                XYSdkPresenter.timer(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
