/*
 * Follow-up for the phone auto-login's showCode step. Success ignores its result string and calls
 * saveAndRelogin. Failure opens XYChangeAccountActivity and finishes the auto-login screen.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;

import com.xy.common.xysdk.Interface.XY2LoginCallBack;

class AutoLoginPhoneCodeCallback implements XY2LoginCallBack {
    final AutoLoginPhoneCallback callback;

    AutoLoginPhoneCodeCallback(AutoLoginPhoneCallback autoLoginPhoneCallback) {
        this.callback = autoLoginPhoneCallback;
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
