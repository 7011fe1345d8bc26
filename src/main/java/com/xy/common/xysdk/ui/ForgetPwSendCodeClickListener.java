/*
 * Click handler that starts password recovery by looking up the phone number bound to the typed
 * account. It checks that the account is not empty and that the send button shows its resend
 * label. It then sends an encrypted GET, and UserMobileCallback handles the reply.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ForgetPwSendCodeClickListener implements View.OnClickListener {
    final XYForgetPWActivity activity;

    ForgetPwSendCodeClickListener(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click is reported through StringUtils.openisclick before any check, so it is
        // recorded even when the input is rejected.
        StringUtils.openisclick(activity, "1", "", "ForgetAccountFind", "1");
        String encodedAccount = "";
        activity.account = activity.accountInput.getText().toString().trim();
        if (TextUtils.isEmpty(activity.account)) {
            ToastUtils.show(activity, "请输入账号", 2);
        } else if (!TextUtils.equals("重发验证码", activity.sendCodeButton.getText().toString())) {
            ToastUtils.show(activity, "操作频繁，请一分钟后再试", 1);
        } else {
            activity.showLoadingDialog();

            try {
                // If encoding failed the account parameter would stay empty rather than abort the
                // request, but Java always supports UTF-8.
                encodedAccount = URLEncoder.encode(activity.account, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String url = "https://" + "www.sdkhost.example" + "/sdkv3/profile/getUserMobile";
            StringBuilder params = new StringBuilder();
            params.append("&account=" + encodedAccount);
            // StringUtils.AESencryption builds the request from the activity, params and URL for
            // Soul.loopGet. The listener is passed to the token and callback so the reply can
            // reach this activity.
            Soul.loopGet(StringUtils.AESencryption(activity, params, url))
                    .execute(new UserMobileCallback(this, new MobileResponseToken(this), activity));
        }

    }
}
