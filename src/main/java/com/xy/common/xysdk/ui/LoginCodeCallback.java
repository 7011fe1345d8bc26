/*
 * Relays code results to the global StringUtils.loginCallBack: a success is passed on only when
 * the user id equals "0", and every failure is passed on.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.util.StringUtils;

class LoginCodeCallback implements XY2CodeCallback {
    final BaseControlActivity activity;
    LoginCodeCallback(BaseControlActivity baseControlActivity) {
        this.activity = baseControlActivity;
    }
    public void success(String userId) {
        if (userId.equals("0")) {
            StringUtils.loginCallBack.success(userId);
        }
    }
    public void fail() {
        StringUtils.loginCallBack.fail();
    }
}
