/*
 * Moves the set-password flow to step 3 only if the account has a security phone; otherwise it
 * shows a toast saying none is set.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class SecurityPhoneClickListener implements View.OnClickListener {
   final XYSetthePasswordActivity activity;

   SecurityPhoneClickListener(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(!this.activity.hasSecurityPhone) {
         ToastUtils.show(this.activity.context, "未设置密保手机", 1);
      } else {
         this.activity.goToStep(3);
      }

   }
}
