/*
 * Closes the swipe-captcha screen when the bound view is clicked.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
   final XYSwipCaptchaActivity activity;

   CloseClickListener2(XYSwipCaptchaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
