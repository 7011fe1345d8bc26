/*
 * Treats the click as a failed login. It dismisses the dialog, calls fail() on
 * StringUtils.loginCallBack, runs a one-click pre-login with isHideLogin raised only around that
 * call, then calls StringUtils.init() and closes the screen.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class LoginFailListener implements View.OnClickListener {

    private final XYRealNameActivity activity;
    private final AlertDialog dialog;

    LoginFailListener(XYRealNameActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // loginCallBack must be non-null here; otherwise this throws before the screen closes.
        StringUtils.loginCallBack.fail();
        StringUtils.isHideLogin = true;
        StringUtils.isOneClickLogin = false;
        OneClickLoginManager.getInstance().preLogin((Context) activity);
        StringUtils.isHideLogin = false;
        StringUtils.init();
        activity.finish();
    }
}
