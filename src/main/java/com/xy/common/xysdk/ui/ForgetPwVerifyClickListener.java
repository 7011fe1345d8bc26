/*
 * Submits the code entered on the forgot-password screen. A code of at least six characters shows
 * the loading dialog and sends the account, mobile and code through Soul.loopGet, and
 * ForgetPwPhoneCallback handles the reply. A shorter or empty code only shows a toast asking for
 * the code.
 */
package com.xy.common.xysdk.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

class ForgetPwVerifyClickListener implements View.OnClickListener {
   final XYForgetPWActivity activity;

   ForgetPwVerifyClickListener(XYForgetPWActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      String codeText = activity.codeView.getCodeText();
      if (!TextUtils.isEmpty(codeText) && codeText.length() >= 6) {
         activity.showLoadingDialog();
         StringBuilder builder = new StringBuilder();
         // Parameters are appended as "&account=…&mobile=…&code=…", the account URL-encoded as in
         // the lookup step, then passed with the endpoint to AESencryption.
         builder.append("&account=" + Uri.encode(activity.account)).append("&mobile=" + activity.phone).append("&code=" + codeText);
         // AESencryption takes the activity, the parameter builder and the endpoint and builds
         // what loopGet requests; ForgetPwResponseType gives the JSON callback the generic reply
         // type.
         Soul.loopGet(StringUtils.AESencryption(activity, builder, "https://www.game-sdk.example/sdkv3/profile/authCode")).execute(new ForgetPwPhoneCallback(this, new ForgetPwResponseType(this), activity));
      } else {
         ToastUtils.show(activity, "请输入验证码", 2);
      }
   }
}
