/*
 * After a resend succeeds, it empties the code boxes and focuses the first one. It then cancels
 * and restarts the countdown, so a timer still running from the previous send starts again from
 * full length.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;

class ResendCodeCallback implements XY2CodeCallback {
    final ResendCodeClickListener parent;

    ResendCodeCallback(ResendCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void success(String verifyId) {
        parent.activity.codeView.clearCode();
        parent.activity.codeView.setFocus(0);
        parent.activity.countDownTimer.cancel();
        parent.activity.countDownTimer.start();
    }

    @Override
    public void fail() {
    }
}
