/*
 * Handler callback that logs in with the account and the password just set, adding the bd_vid and
 * design_id values from StringUtils. It sends the parameters as an encrypted GET request and
 * passes the reply to LoginResultCallback.
 */
package com.xy.common.xysdk.ui;

import android.os.Handler;
import android.os.Message;

import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class LoginHandleCallback implements Handler.Callback {
    final XYForgetPWActivity activity;

    LoginHandleCallback(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String passwords = "";
        try {
            // Only the password is URL-encoded here; the account is placed in the query as stored
            // on the activity.
            passwords = URLEncoder.encode(activity.token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder param = new StringBuilder();
        param.append("&account=" + activity.account)
                .append("&password=" + passwords)
                .append("&bd_vid=" + StringUtils.bdVid)
                .append("&design_id=" + StringUtils.desginId);
        Soul.loopGet(StringUtils.AESencryption(activity, param, "https://www.gamesdk.example/sdkv3/account/login"))
                .execute(new LoginResultCallback(this, new LoginResponseType(this), activity));
        // Returning false means the message is not treated as consumed, so the Handler also runs
        // its own handleMessage afterwards.
        return false;
    }
}
