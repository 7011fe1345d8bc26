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
      // progressView is null-checked here, while captchaView is not.
      if(this.activity.progressView != null) {
         this.activity.progressView.setCurrentCount(progress);
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      // The press time goes into endTime, which onSwipeSuccess subtracts from startTime.
      this.activity.endTime = System.currentTimeMillis();
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      // The match is checked before the release time is stamped.
      this.activity.captchaView.matchCaptcha();
      this.activity.startTime = System.currentTimeMillis();
   }
}
