/*
 * When its code step succeeds, shows a trial-account toast and copies the account and password
 * from the XY2BindPhone given at construction into the activity's edit fields. Failure does
 * nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.ToastUtils;

class TrialAccountCallback implements XY2CodeCallback {

    final XY2BindPhone bindPhone;

    final FetchAccountCallback owner;

    TrialAccountCallback(FetchAccountCallback fetchAccountCallback, XY2BindPhone xY2BindPhone) {
        this.owner = fetchAccountCallback;
        this.bindPhone = xY2BindPhone;
    }

    @Override
    public void fail() {
    }

    @Override
    public void success(String str) {
        ToastUtils.showToast(this.owner.activity,
                "已随机生成试玩账号，可手动修改。");
        this.owner.activity.accountEdit.setText(this.bindPhone.account);
        this.owner.activity.passwordEdit.setText(this.bindPhone.password);
    }
}
