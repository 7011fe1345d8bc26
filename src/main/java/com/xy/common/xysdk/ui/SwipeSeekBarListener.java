/*
 * Connects the slider to the captcha. Each progress change moves the puzzle piece and the progress
 * view. Touch-down and release record times, and release starts the match.
 */
package com.xy.common.xysdk.ui;

import android.widget.SeekBar;

class SwipeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final XYSwipCaptchaActivity activity;

   SwipeSeekBarListener(XYSwipCaptchaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      this.activity.captchaView.setCurrentSwipeValue(progress);
      // The progress view may be absent, so it is null-checked. The captcha view is not.
      if(this.activity.progressView != null) {
         this.activity.progressView.setCurrentCount(progress);
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      // The touch-down time goes into endTime, and SwipeCaptchaCallback subtracts it from the
      // release time.
      this.activity.endTime = System.currentTimeMillis();
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      this.activity.startTime = System.currentTimeMillis();
      // Matching happens only on release, not while dragging.
      this.activity.captchaView.matchCaptcha();
   }
}
