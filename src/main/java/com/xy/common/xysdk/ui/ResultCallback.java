/*
 * Keeps the code, title and message it was built with, and passes them together with the slider's
 * risk code, title and message to the activity's verifyCaptcha.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.CaptchaVerifyCallback;

class ResultCallback implements CaptchaVerifyCallback {
    final XYLoginThemeActivity activity;
    final int code;
    final String title;
    final String message;

    ResultCallback(XYLoginThemeActivity activity, int code, String title, String message) {
        this.activity = activity; this.code = code; this.title = title; this.message = message;
    }

    public void onSlideResult(int riskCode, String riskTitle, String riskMessage) {
        activity.verifyCaptcha(code, title, message, riskCode, riskTitle, riskMessage);
    }
}
