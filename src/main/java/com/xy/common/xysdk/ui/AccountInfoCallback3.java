/*
 * Handles the personal-info response for the user center: it decrypts the payload, caches account
 * fields in StringUtils statics and sets the real-name label on the activity. Construct it with
 * the activity, a type token for XYCommonResp<EncryptedPayload>, and whether a loading indicator
 * was shown.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XY2AccountManagement;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

/**
 * 获取个人信息网络回调
 */
class AccountInfoCallback3 extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYUserCenterActivity activity;
    /**
     * When true, onSuccess dismisses the activity's loading indicator first, even when the
     * response reports failure.
     */
    final Boolean showLoading;

    AccountInfoCallback3(XYUserCenterActivity activity, TypeToken typeToken, Context context, Boolean showLoading) {
        super(typeToken, context);
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        try {
            if (showLoading) activity.dismissLoading();
            XYCommonResp xyCommonResp = response.body();
            // A failed response changes nothing further, so the cached fields and the label keep
            // their previous values.
            if (response.body().isSuccess()) {
                // The result's data is decrypted with its own key into a JSON string that Gson
                // maps onto XY2AccountManagement.
                String res = (StringUtils.AESdecrypt(((EncryptedPayload) xyCommonResp.result).data, ((EncryptedPayload) xyCommonResp.result).key));
                XY2AccountManagement xyInfo = new Gson().fromJson(res, XY2AccountManagement.class);
                StringUtils.realcard = xyInfo.realcard;
                StringUtils.realname = xyInfo.realname;
                StringUtils.pwdPhone = xyInfo.pwdPhone;
                StringUtils.loginPhone = xyInfo.loginMobile;
                // Only the exact string "1" counts as bound. Null or any other value still stores
                // isbang but shows the unverified label.
                if (TextUtils.equals(xyInfo.isbang, "1")) {
                    StringUtils.isbang = xyInfo.isbang;
                    activity.realNameText.setText("已实名");
                } else {
                    StringUtils.isbang = xyInfo.isbang;
                    activity.realNameText.setText("未实名");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
