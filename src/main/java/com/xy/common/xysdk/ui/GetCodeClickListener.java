package com.xy.common.xysdk.ui;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {
   final XYSetthePasswordActivity activity;

   GetCodeClickListener(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Clears and refocuses the code input before asking for a new code.
      this.activity.codeView.clearCode();
      this.activity.codeView.setFocus(0);
      // Cancelling first makes start() restart the countdown from full length even if one is still
      // running.
      this.activity.countdownTimer.cancel();
      this.activity.countdownTimer.start();
      XYSetthePasswordActivity target = this.activity;
      target.sendVerifyCode(target.verifyType);
   }
}
