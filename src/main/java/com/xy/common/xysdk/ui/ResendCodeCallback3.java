/*
 * Runs when the default-page code request from LoginClickListener2 succeeds. It clears the code
 * view, focuses its first box and restarts the SMS timer; a failure is ignored.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;

class ResendCodeCallback3 implements XY2CodeCallback {

    final LoginClickListener2 outer;

    ResendCodeCallback3(LoginClickListener2 loginClickListener2) {
        this.outer = loginClickListener2;
    }

    @Override
    public void success(String verifyCode) {
        outer.activity.codeView.clearCode();
        outer.activity.codeView.setFocus(0);
        // The timer is cancelled before it is started, so a running countdown is stopped before
        // the new one begins.
        outer.activity.smsTimer.cancel();
        outer.activity.smsTimer.start();
    }

    @Override
    public void fail() {

    }
}
