/*
 * Continues after the verification shown by ForgetPwStep5Callback: success calls
 * checkUserStatus(5) on the activity, and failure does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;

class ForgetPwStep5CodeCallback implements XY2CodeCallback {
    final ForgetPwStep5Callback parent;

    ForgetPwStep5CodeCallback(ForgetPwStep5Callback parent) {
        this.parent = parent;
    }

    @Override
    public void success(String verifyId) {
        parent.parent.activity.checkUserStatus(5);
    }

    @Override
    public void fail() {
    }
}
