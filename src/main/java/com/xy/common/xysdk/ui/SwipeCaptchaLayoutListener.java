/*
 * After the captcha view's first layout, sets the slider range so that seek-bar progress maps
 * one-to-one onto the puzzle piece's offset.
 */
package com.xy.common.xysdk.ui;

import android.view.ViewTreeObserver;

class SwipeCaptchaLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final XYSwipCaptchaActivity activity;

   SwipeCaptchaLayoutListener(XYSwipCaptchaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onGlobalLayout() {
      // Removing the listener first makes it run once, not on every later layout pass.
      this.activity.captchaView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      XYSwipCaptchaActivity target = this.activity;
      // The range is the view width minus the maximum swipe value. For example, width 600 and max
      // 80 give 520.
      target.progress = target.captchaView.getWidth() - this.activity.captchaView.getMaxSwipeValue();
      this.activity.seekBar.setMax(this.activity.progress);
      this.activity.progressView.setMaxCount(this.activity.progress);
   }
}
