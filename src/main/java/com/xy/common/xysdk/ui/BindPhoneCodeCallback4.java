/*
 * Continues the bind-phone flow after the extra code check started by BindPhoneVerifyCallback. On
 * success it moves the activity to step 1, as the status "0" path does. Both outcomes toast the
 * msg of the first response it was built with.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XYCommonResp;
import com.ys.soul.model.Response;

class BindPhoneCodeCallback4 implements XY2CodeCallback {
    final BindPhoneVerifyCallback outer;
    final Response response;

    BindPhoneCodeCallback4(BindPhoneVerifyCallback outer, Response response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void success(String data) {
        outer.activity.switchStep(1, false);
        ToastUtils.show(outer.activity.context, ((XYCommonResp) response.body()).msg, 3);
    }

    @Override
    public void fail() {
        ToastUtils.show(outer.activity.context, ((XYCommonResp) response.body()).msg, 2);
    }
}
