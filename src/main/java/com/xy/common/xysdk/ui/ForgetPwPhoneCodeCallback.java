/*
 * Continues after the extra verification shown by ForgetPwPhoneCallback: success calls
 * checkUserStatus(4) on the activity, and failure does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;

class ForgetPwPhoneCodeCallback implements XY2CodeCallback {
    final ForgetPwPhoneCallback parent;

    ForgetPwPhoneCodeCallback(ForgetPwPhoneCallback parent) {
        this.parent = parent;
    }

    @Override
    public void success(String verifyId) {
        parent.host.activity.checkUserStatus(4);
    }

    @Override
    public void fail() {
    }
}
