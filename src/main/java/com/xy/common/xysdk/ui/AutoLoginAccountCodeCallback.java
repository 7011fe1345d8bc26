/*
 * Follow-up for the account auto-login's showCode step. Success ignores its result string and
 * calls saveAndRelogin on the same activity. Failure opens XYChangeAccountActivity and closes the
 * auto-login screen.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;

import com.xy.common.xysdk.Interface.XY2LoginCallBack;

class AutoLoginAccountCodeCallback implements XY2LoginCallBack {
    final AutoLoginAccountCallback callback;

    AutoLoginAccountCodeCallback(AutoLoginAccountCallback autoLoginAccountCallback) {
        this.callback = autoLoginAccountCallback;
    }

    @Override
    public void success(String result) {
        this.callback.activity.saveAndRelogin();
    }

    @Override
    public void fail() {
        this.callback.activity.startActivity(new Intent(this.callback.activity, XYChangeAccountActivity.class));
        this.callback.activity.finish();
    }
}
