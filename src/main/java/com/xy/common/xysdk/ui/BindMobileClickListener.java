/*
 * Submits a phone-binding request for the logged-in user. With a phone number and an SMS code
 * entered, it builds a query of account, code, mobile, type, uid, token and verifyId, encrypts it
 * with StringUtils.AESencryption and sends it. BindMobileCallback handles the reply.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

class BindMobileClickListener implements View.OnClickListener {

    final XYLoginThemeActivity activity;

    BindMobileClickListener(XYLoginThemeActivity xYLoginThemeActivity) {
        this.activity = xYLoginThemeActivity;
    }

    public void onClick(View view) {
        String trim = this.activity.phoneEdit.getText().toString().trim();
        // An empty phone number returns silently, unlike an empty code, which shows a toast.
        if (!TextUtils.isEmpty(trim)) {
            String codeText = this.activity.codeView.getCodeText();
            if (TextUtils.isEmpty(codeText)) {
                ToastUtils.show(this.activity, "请输入短信验证码", 2);
                return;
            }
            this.activity.showLoadingDialog();
            StringBuilder sb = new StringBuilder();
            sb.append("&account=" + XYSdkPresenter.userInfo.account);
            sb.append("&code=" + codeText);
            sb.append("&mobile=" + trim);
            sb.append("&type=1");
            sb.append("&uid=" + XYSdkPresenter.userInfo.id);
            sb.append("&token=" + XYSdkPresenter.userInfo.token);
            // The verifyId sent is savedPhone, which PhoneCheckCallback stores from its success
            // string.
            sb.append("&verifyId=" + this.activity.savedPhone);
            Soul.loopGet(StringUtils.AESencryption(this.activity, sb, "https://www.gamesdk.example/sdkv3/profile/bindMobileV2")).execute(new BindMobileCallback(this, new BindMobileResponseType(this), this.activity));
        }
    }
}
