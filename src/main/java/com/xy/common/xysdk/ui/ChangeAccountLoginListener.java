/*
 * Logs in with the account selected in XYChangeAccountActivity. The account's login type picks one
 * of two requests. Type "0" sends uid and token from the account's two extras plus its username;
 * any other type sends a mobile login with the username as the number and the alias as the token.
 * Both requests add the shared bdVid and desginId values, are passed with their endpoint to
 * StringUtils.AESencryption, and run through Soul.loopGet with a callback that receives the chosen
 * account.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.OneKeyAccount;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

class ChangeAccountLoginListener implements View.OnClickListener {
    final XYChangeAccountActivity activity;

    ChangeAccountLoginListener(XYChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // selectedIndex must be a valid index into accounts, or get throws
        // IndexOutOfBoundsException.
        OneKeyAccount oneKeyAccount = this.activity.accounts.get(this.activity.selectedIndex);
        if (TextUtils.equals(oneKeyAccount.getLoginType(), "0")) {
            this.activity.showLoadingDialog();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("&uid=" + oneKeyAccount.getExtraOne()).append("&token=" + oneKeyAccount.getExtraTwo()).append("&bd_vid=" + StringUtils.bdVid).append("&design_id=" + StringUtils.desginId).append("&uname=" + oneKeyAccount.getUsername());
            Soul.loopGet(StringUtils.AESencryption(this.activity, stringBuilder, "https://www.gamesdk.example/sdkv3/account/sdkAutoLogin")).execute(new AccountLoginCallback(this, new AccountLoginRespTypeToken(this), this.activity, oneKeyAccount));
        } else {
            this.activity.showLoadingDialog();
            StringBuilder stringBuilder = new StringBuilder();
            // The code parameter is sent with an empty value.
            stringBuilder.append("&mobile=" + oneKeyAccount.getUsername()).append("&token=" + oneKeyAccount.getAlias()).append("&code=").append("&bd_vid=" + StringUtils.bdVid).append("&design_id=" + StringUtils.desginId);
            Soul.loopGet(StringUtils.AESencryption(this.activity, stringBuilder, "https://www.gamesdk.example/sdkv3/account/autoMobileLogin")).execute(new PhoneLoginCallback(this, new CommonRespType(this), this.activity, oneKeyAccount));
        }
    }
}
