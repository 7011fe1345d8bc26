/*
 * Finishes a bind-phone flow after the extra code step started by BindPhoneCallback3. Success
 * repeats the completion done for status "0", and fail only shows the server message.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class BindPhoneCodeCallback2 implements XY2CodeCallback {
    final BindPhoneCallback3 callback;
    final XY2BindPhone phone;
    /**
     * The original bind reply is kept so both outcomes can show its server message.
     */
    final Response response;

    BindPhoneCodeCallback2(BindPhoneCallback3 bindPhoneCallback3, XY2BindPhone xY2BindPhone, Response response) {
        this.callback = bindPhoneCallback3;
        this.phone = xY2BindPhone;
        this.response = response;
    }

    @Override
    public void success(String str) {
        // The string passed to success is not read; the login flag comes from the earlier bind
        // reply.
        StringUtils.islogin = this.phone.islogin;
        this.callback.activity.updateAccount(this.callback.activity.mobile);
        this.callback.activity.isChangeBind = true;
        ToastUtils.show(this.callback.activity.context, ((XYCommonResp) this.response.body()).msg, 3);
    }

    @Override
    public void fail() {
        ToastUtils.show(this.callback.activity.context, ((XYCommonResp) this.response.body()).msg, 2);
    }
}
