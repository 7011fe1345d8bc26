/*
 * Reads the typed SMS code and sends it for verification only if it is exactly six characters.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class SmsCodeVerifyClickListener implements View.OnClickListener {
   final XYSetthePasswordActivity activity;

   SmsCodeVerifyClickListener(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.smsCode = this.activity.codeInputView.getCodeText();
      boolean codeValid;
      // The null and empty checks guard the length call. In practice only length 6 passes.
      if(this.activity.smsCode != null && !this.activity.smsCode.equals("") && this.activity.smsCode.length() == 6) {
         codeValid = true;
      } else {
         codeValid = false;
      }

      if(codeValid) {
         this.activity.verifyCode(2);
      } else {
         ToastUtils.show(this.activity.context, "短信验证码错误", 2);
      }

   }
}
