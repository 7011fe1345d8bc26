/*
 * Code-prompt result for the forgot-password status check: success moves the activity to status 4,
 * and failure does nothing here.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;

class ForgetPwCodeCallback implements XY2CodeCallback {
    final ForgetPwStatusCallback parent;

    ForgetPwCodeCallback(ForgetPwStatusCallback parent) {
        this.parent = parent;
    }

    @Override
    public void success(String result) {
        parent.flow.activity.checkUserStatus(4);
    }

    @Override
    public void fail() {
    }
}
