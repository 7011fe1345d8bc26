/*
 * Runs after the code check started by RegAccountCallback. On success it fills the account and
 * password fields with the generated credentials and shows the same toast as the direct path. On
 * failure it does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.ToastUtils;

class RegAccountCodeCallback implements XY2CodeCallback {
    final RegAccountCallback outerCallback;
    final XY2BindPhone phone;

    RegAccountCodeCallback(RegAccountCallback outerCallback, XY2BindPhone phone) {
        this.outerCallback = outerCallback;
        this.phone = phone;
    }

    @Override
    public void success(String verifyCode) {
        // The verify code is not used; the values come from the XY2BindPhone captured when the
        // check began.
        ToastUtils.showToast(outerCallback.outer.activity, "已随机生成试玩账号，可手动修改。");
        outerCallback.outer.activity.accountEdit.setText(phone.account);
        outerCallback.outer.activity.passwordEdit.setText(phone.password);
    }

    @Override
    public void fail() {

    }
}
