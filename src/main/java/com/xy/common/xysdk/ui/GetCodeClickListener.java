/*
 * Restarts the code-entry flow on the set-password screen and asks for a new SMS code.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {
   final XYSetthePasswordActivity activity;

   GetCodeClickListener(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.codeInputView.clearCode();
      this.activity.codeInputView.setFocus(0);
      // Cancelling before starting makes the countdown begin again from its full length, even if
      // it was already running.
      this.activity.countDownTimer.cancel();
      this.activity.countDownTimer.start();
      XYSetthePasswordActivity target = this.activity;
      target.requestCode(target.phoneNumber);
   }
}
