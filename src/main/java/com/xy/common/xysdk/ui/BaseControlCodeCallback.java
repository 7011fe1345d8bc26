/*
 * Passes code results on to the shared StringUtils.loginCallBack, which must be set before either
 * method runs. Only the code "0" is forwarded; any other code is ignored, and a null code throws
 * NullPointerException.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.util.StringUtils;

class BaseControlCodeCallback implements XY2CodeCallback {
    final BaseControlActivity activity;

    BaseControlCodeCallback(BaseControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String code) {
        if (code.equals("0")) {
            StringUtils.loginCallBack.success(code);
        }
    }

    @Override
    public void fail() {
        StringUtils.loginCallBack.fail();
    }
}
