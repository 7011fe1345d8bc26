/*
 * Receives the result of matching the captcha. On success it locks the slider, reports the drag
 * duration and the matched x and y through StringUtils.xy2SlidingCallback, and closes the screen.
 * On failure it loads a new picture.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.captchalib.SwipeCaptchaView;

class SwipeCaptchaCallback implements SwipeCaptchaView.SwipeCaptchaListener {
   final XYSwipCaptchaActivity activity;

   SwipeCaptchaCallback(XYSwipCaptchaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSwipeSuccess(SwipeCaptchaView captchaView, int x, int y) {
      // Disabling the slider first stops any further drag while the result is reported.
      this.activity.seekBar.setEnabled(false);
      // startTime is written on release and endTime on touch-down by SwipeSeekBarListener, so this
      // is the drag time in ms. For example, 1850 − 1000 gives 850.
      Integer elapsed = Integer.valueOf((int)(this.activity.startTime - this.activity.endTime));
      StringBuilder xBuilder = new StringBuilder();
      xBuilder.append("");
      xBuilder.append(x);
      String xText = xBuilder.toString();
      StringBuilder yBuilder = new StringBuilder();
      yBuilder.append("");
      yBuilder.append(y);
      // The coordinates are passed as decimal strings.
      StringUtils.xy2SlidingCallback.onSlideResult(elapsed, xText, yBuilder.toString());
      this.activity.finish();
   }

   @Override
   public void onSwipeFailed(SwipeCaptchaView captchaView) {
      ToastUtils.show(this.activity, "验证失败，请重试", 1);
      // A failed match loads a fresh picture rather than letting the user retry the same one.
      this.activity.loadCaptchaPic();
   }
}
