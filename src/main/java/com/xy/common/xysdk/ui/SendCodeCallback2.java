/*
 * Runs when the page 8 code request from LoginClickListener2 succeeds. It empties the code view,
 * focuses its first box and restarts the SMS timer; a failure does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;

class SendCodeCallback2 implements XY2CodeCallback {

    final LoginClickListener2 outer;

    SendCodeCallback2(LoginClickListener2 loginClickListener2) {
        this.outer = loginClickListener2;
    }

    @Override
    public void success(String verifyCode) {
        outer.activity.codeView.clearCode();
        outer.activity.codeView.setFocus(0);
        // The timer is cancelled first, so a countdown that is still running is stopped before the
        // new one starts.
        outer.activity.smsTimer.cancel();
        outer.activity.smsTimer.start();
    }

    @Override
    public void fail() {

    }
}
