/*
 * Reloads the captcha picture on the swipe-captcha screen when run.
 */
package com.xy.common.xysdk.ui;

class RetryRunnable implements Runnable {
   final XYSwipCaptchaActivity activity;

   RetryRunnable(XYSwipCaptchaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.loadCaptchaPic();
   }
}
