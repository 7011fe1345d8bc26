/*
 * Runs when the SMS code view is filled. A code of six or more characters is sent with the
 * activity's account and phone as an encrypted GET request, and ForgetPwStatusCallback receives
 * the reply; anything shorter only shows an error toast.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.XY_CodeView;
import com.ys.soul.Soul;

class CodeInputCallback implements XY_CodeView.OnCodeFinishListener {
    final XYForgetPWActivity activity;

    CodeInputCallback(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeComplete(String code) {
        // Null, empty or under-six-character codes take the toast branch, and no loading dialog or
        // request is started.
        if (!TextUtils.isEmpty(code) && code.length() >= 6) {
            activity.showLoadingDialog();
            StringBuilder param = new StringBuilder();
            param.append("&account=" + activity.account)
                    .append("&mobile=" + activity.phone)
                    .append("&code=" + code);
            Soul.loopGet(StringUtils.AESencryption(activity, param, "https://www.gamesdk.example/sdkv3/profile/authCode"))
                    .execute(new ForgetPwStatusCallback(this, new CodeInputResponseType(this), activity));
        } else {
            ToastUtils.show(activity, "短信验证码错误", 2);
        }
    }
}
