/*
 * Completes the login-bind flow after the extra code step started by LoginVerifyCallback. It keeps
 * the first response for its toast text and the parsed XY2BindPhone for its access_token. Both
 * outcomes reuse values from that first reply rather than from the code check.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.ys.soul.model.Response;

class LoginCodeCallback2 implements XY2CodeCallback {
    final LoginVerifyCallback outer;
    final Response response;
    /**
     * Parsed from the first response; only its access_token is read here.
     */
    final XY2BindPhone phone;

    LoginCodeCallback2(LoginVerifyCallback outer, Response response, XY2BindPhone phone) {
        this.outer = outer;
        this.response = response;
        this.phone = phone;
    }

    @Override
    public void success(String data) {
        outer.activity.showBindSuccess();
        ToastUtils.show(outer.activity.context, ((XYCommonResp) response.body()).msg, 3);
        // Type "0" saves the account, password and token; any other type saves only the account
        // and token.
        if (TextUtils.equals(XYSdkPresenter.userInfo.type, "0")) {
            // Unlike LoginVerifyCallback, this binds with userInfo.password, not
            // activity.currentPassword, so the two values may differ.
            outer.activity.saveLoginAccount(XYSdkPresenter.userInfo.account, XYSdkPresenter.userInfo.password, phone.access_token);
        } else {
            outer.activity.saveAutoLoginAccount(XYSdkPresenter.userInfo.account, phone.access_token);
        }
    }

    @Override
    public void fail() {
        // The failure toast reuses the first response's msg, shown with style 2.
        ToastUtils.show(outer.activity.context, ((XYCommonResp) response.body()).msg, 2);
    }
}
