/*
 * Requests an SMS code of type 4 for the logged-in user's account, id and token, sent to the phone
 * number typed in, after rejecting an empty number. PhoneCheckCallback handles the outcome.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;

class PhoneCheckClickListener implements View.OnClickListener {

    final XYLoginThemeActivity activity;

    PhoneCheckClickListener(XYLoginThemeActivity xYLoginThemeActivity) {
        this.activity = xYLoginThemeActivity;
    }

    public void onClick(View view) {
        String trim = this.activity.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.show(this.activity, "请输入手机号", 2);
        } else {
            this.activity.sendMobileCode(XYSdkPresenter.userInfo.account, trim, 4, "", "", XYSdkPresenter.userInfo.id, XYSdkPresenter.userInfo.token, new PhoneCheckCallback(this));
        }
    }
}
