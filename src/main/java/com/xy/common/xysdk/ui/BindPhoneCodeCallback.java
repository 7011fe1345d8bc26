/*
 * Receives the result of the code prompt opened by BindPhoneCallback2. On success it repeats that
 * callback's status "0" steps, using the decoded bind result it was given. On failure it shows the
 * message of the original reply.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class BindPhoneCodeCallback implements XY2CodeCallback {
    final BindPhoneCallback2 parent;
    final XY2BindPhone phone;
    final Response response;

    BindPhoneCodeCallback(BindPhoneCallback2 parent, XY2BindPhone phone, Response response) {
        this.parent = parent;
        this.phone = phone;
        this.response = response;
    }

    @Override
    public void success(String result) {
        parent.parent.checkUserStatus(2);
        parent.parent.fetchUserStatus(2);
        // The login flag comes from the bind result captured at construction, not from the code
        // check's result string.
        StringUtils.islogin = phone.islogin;
        parent.parent.showSuccessToast();
    }

    @Override
    public void fail() {
        // The message shown is the one from the original bind reply, not from the code check.
        ToastUtils.show(parent.parent.context, ((XYCommonResp) response.body()).msg, 2);
    }
}
