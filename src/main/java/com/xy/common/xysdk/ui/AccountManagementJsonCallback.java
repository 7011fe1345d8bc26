/*
 * Handles the account-management info response: decrypts the payload, parses it into
 * XY2AccountManagement, and updates both the activity's prompt and button texts and the
 * StringUtils static fields. Those statics are read elsewhere; the set-password listener, for
 * example, forwards isetpass. The activity's TextViews must already be bound when a response
 * arrives. Any exception on the way is caught and printed, and updates made before it stay in
 * place.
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

class AccountManagementJsonCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYAccountManagementActivity activity;
    /**
     * When true, onSuccess dismisses the activity's loading indicator before reading the response.
     */
    final Boolean showLoading;
    AccountManagementJsonCallback(XYAccountManagementActivity accountManagementActivity, TypeToken<XYCommonResp<EncryptedPayload>> token, Context context, Boolean showLoading) {
        super(token, context);
        this.activity = accountManagementActivity;
        this.showLoading = showLoading;
    }
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XY2AccountManagement accountManagementBean = null;
        try {
            // Dismissed first so the indicator clears even when decrypting or parsing later fails.
            if (this.showLoading) {
                activity.dismissLoading();
            }
            XYCommonResp<EncryptedPayload> commonResp = response.body();
            // On a response that is not a success nothing else changes: labels and StringUtils
            // fields keep their earlier values.
            if (response.body().isSuccess()) {
                // The payload carries its data together with the key used to decrypt it; the
                // decrypted text is JSON for Gson.
                String accountObject = StringUtils.AESdecrypt(commonResp.result.data, commonResp.result.key);
                accountManagementBean = new Gson().fromJson(accountObject, XY2AccountManagement.class);
                StringUtils.realcard = accountManagementBean.realcard;
                StringUtils.realname = accountManagementBean.realname;
                StringUtils.pwdPhone = accountManagementBean.pwdPhone;

                // An empty or null loginMobile counts as unbound: the prompt invites binding and
                // StringUtils.loginPhone is reset to empty.
                if (TextUtils.equals(accountManagementBean.loginMobile,"") || TextUtils.equals(accountManagementBean.loginMobile,null)) {
                    activity.loginPhonePrompt.setText("立即绑定登录手机，享受手机快\n捷登录");
                    activity.loginPhoneClickText.setText("立即绑定");
                    StringUtils.loginPhone = "";
                } else {
                    // Size 15 is set only here, for a prompt showing the number formatted by
                    // getPhone.
                    activity.loginPhonePrompt.setTextSize(15);
                    activity.loginPhonePrompt.setText(StringUtils.getPhone(accountManagementBean.loginMobile));
                    activity.loginPhoneClickText.setText("换绑手机");
                    StringUtils.loginPhone = accountManagementBean.loginMobile;
                    // islogin is copied only in a bound branch, so with both phones unbound it
                    // keeps its previous value.
                    StringUtils.islogin = accountManagementBean.islogin;
                }

                // Same rule for the security phone: empty or null means unbound and
                // StringUtils.bindPhone is reset to empty.
                if (TextUtils.equals(accountManagementBean.bindPhone,"") || TextUtils.equals(accountManagementBean.bindPhone,null)) {
                    activity.encryptedPhonePrompt.setText("立即绑定密保手机，以便找回登\n录密码或身份验证");
                    activity.encryptedPhoneClickText.setText("立即绑定");
                    StringUtils.bindPhone = "";
                } else {
                    activity.encryptedPhonePrompt.setTextSize(15);
                    activity.encryptedPhonePrompt.setText(StringUtils.getPhone(accountManagementBean.bindPhone));
                    activity.encryptedPhoneClickText.setText("换绑手机");
                    StringUtils.bindPhone = accountManagementBean.bindPhone;
                    StringUtils.islogin = accountManagementBean.islogin;
                }

                // Only the exact string "1" counts as set; any other value, null included, shows
                // the unset text, and the raw value is stored either way.
                if (TextUtils.equals(accountManagementBean.isetpass,"1")) {
                    activity.loginPasswordPrompt.setText("已设置");
                    activity.loginPasswordClickText.setText("修改密码");
                    StringUtils.isetpass = accountManagementBean.isetpass;
                } else {
                    activity.loginPasswordPrompt.setText("尚未设置登录密码");
                    activity.loginPasswordClickText.setText("设置密码");
                    StringUtils.isetpass = accountManagementBean.isetpass;
                }
            }
        } catch (Exception e2) {
            // A null body, a failed decrypt or bad JSON all end here; nothing is shown to the
            // user.
            e2.printStackTrace();
        }
    }
}
