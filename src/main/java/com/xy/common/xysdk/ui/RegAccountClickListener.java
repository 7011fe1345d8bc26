/*
 * Requests a newly generated account when clicked. It shows the loading dialog, encrypts the
 * request address with StringUtils.AESencryption, and sends a GET through Soul whose reply goes to
 * RegAccountCallback.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

class RegAccountClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    RegAccountClickListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog();//打开等待动画
        // An empty builder is passed to AESencryption, and this method does not read it
        // afterwards.
        StringBuilder uid = new StringBuilder();
        String url = "https://www.game-sdk.example/sdkv3/account/getRegAccount";
        //对请求地址进行AES加密
        url = StringUtils.AESencryption(activity, uid, url);

        Soul.loopGet(url)
                .execute(new RegAccountCallback(this, new RegAccountTypeToken(this), activity));
    }
}
