/*
 * Submits the new password. It reads the trimmed field into the activity's token and rejects an
 * empty value with a toast. Otherwise it sends the account and password as an encrypted GET
 * request and passes the reply to ForgetPwStep5Callback.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ForgetPwSetPasswordClick implements View.OnClickListener {
    final XYForgetPWActivity activity;

    ForgetPwSetPasswordClick(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The password is kept on the activity as token because LoginHandleCallback and
        // LoginResultCallback read it from there later.
        activity.token = activity.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(activity.token)) {
            ToastUtils.show(activity, "请输入密码", 2); //请输入密码
            return;
        }

        activity.showLoadingDialog();
        String passwords = "";
        String accounts = activity.account;
        // Both values are URL-encoded so characters such as & or = cannot split the query string;
        // a password a&b is sent as a%26b.
        try {
            passwords = URLEncoder.encode(activity.token, "UTF-8");
            accounts = URLEncoder.encode(activity.account, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder param = new StringBuilder();
        param.append("&account=" + accounts)
                .append("&password=" + passwords);
        Soul.loopGet(StringUtils.AESencryption(activity, param, "https://www.gamesdk.example/sdkv3/profile/pwdSet"))
                .execute(new ForgetPwStep5Callback(this, new ForgetPwSetPasswordType(this), activity));
    }
}
