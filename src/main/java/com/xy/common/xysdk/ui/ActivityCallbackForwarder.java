/*
 * Forwards a captcha slide result to XYForgetPWActivity.verifyCaptcha. It adds the type, account
 * and mobile captured at construction, so the activity can resume the check that asked for the
 * captcha.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.CaptchaVerifyCallback;

class ActivityCallbackForwarder implements CaptchaVerifyCallback {
    final XYForgetPWActivity activity;
    final int type;
    final String account;
    final String mobile;

    ActivityCallbackForwarder(XYForgetPWActivity activity, int type, String account, String mobile) {
        this.activity = activity;
        this.type = type;
        this.account = account;
        this.mobile = mobile;
    }


    @Override
    public void onSlideResult(int code, String token, String extend) {
        activity.verifyCaptcha(type, account, mobile, code, token, extend);
    }
}
