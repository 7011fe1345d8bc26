/*
 * Receives the loaded captcha image, builds the puzzle on it and makes the slider usable again
 * from position 0.
 */
package com.xy.common.xysdk.ui;

import android.graphics.drawable.Drawable;

import com.xy.common.xysdk.DrawableTarget;
import com.xy.common.xysdk.Transition;

class SwipeImageTarget extends DrawableTarget<Drawable> {
   final XYSwipCaptchaActivity activity;

   SwipeImageTarget(XYSwipCaptchaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
      this.activity.captchaView.setImageDrawable(drawable);
      // The captcha is created only after the new drawable is set, so the puzzle is cut from the
      // fresh image.
      this.activity.captchaView.createCaptcha();
      this.activity.seekBar.setEnabled(true);
      this.activity.seekBar.setProgress(0);
   }
}
