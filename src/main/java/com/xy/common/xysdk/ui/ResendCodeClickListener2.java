/*
 * Asks for the SMS code again, but only when the send button reads "重发验证码" (resend code).
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class ResendCodeClickListener2 implements View.OnClickListener {
   final XYSetthePasswordActivity activity;

   ResendCodeClickListener2(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.sendCodeText.getText().toString().equals("重发验证码")) {
         this.activity.requestCode(2);
      } else {
         // Any other label shows "操作频繁，请一分钟后再试" (too frequent, try again after a minute) and sends
         // no request.
         ToastUtils.show(this.activity.context, "操作频繁，请一分钟后再试", 1);
      }

   }
}
