/*
 * After a recovery code is sent, clears the code boxes, focuses the first box and restarts the
 * countdown; failure does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;

class ResendCodeCallback2 implements XY2CodeCallback {
    final UserMobileCallback parent;

    ResendCodeCallback2(UserMobileCallback parent) {
        this.parent = parent;
    }

    @Override
    public void success(String result) {
        parent.parent.activity.codeView.clearCode();
        parent.parent.activity.codeView.setFocus(0);
        // Cancelling first stops a countdown that may still be running, so start begins again from
        // the full time.
        parent.parent.activity.countDownTimer.cancel();
        parent.parent.activity.countDownTimer.start();
    }

    @Override
    public void fail() {
    }
}
