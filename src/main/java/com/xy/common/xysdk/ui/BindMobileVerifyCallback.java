/*
 * Ends a bind-phone flow after the extra verification requested by BindMobileCallback. On success
 * it removes the first page-history entry and goes back; failure does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2LoginCallBack;

class BindMobileVerifyCallback implements XY2LoginCallBack {

    final BindMobileCallback owner;

    BindMobileVerifyCallback(BindMobileCallback bindMobileCallback) {
        this.owner = bindMobileCallback;
    }

    @Override
    public void fail() {
    }

    @Override
    public void success(String str) {
        this.owner.owner.activity.pageHistory.remove(0);
        this.owner.owner.activity.goBack();
    }
}
