package com.xy.common.xysdk.Interface;

/**
 * Result of the slide captcha: drag time in ms and the x and y of the match.
 */
public interface CaptchaVerifyCallback {
    void onSlideResult(int slidingTime, String slidingValue, String mValue);
}
