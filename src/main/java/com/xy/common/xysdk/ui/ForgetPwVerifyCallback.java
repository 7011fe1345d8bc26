/*
 * Receives risk-control outcomes for the forgot-password flow. A pass requeues handler message 0
 * three seconds out, and an error shows its message. onVerifyResult sends status 1 to
 * XYLoginThemeActivity with code 9, and status 2 to an SMS code request whose reply
 * ForgetPwVerifyResponseCallback handles.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;

import com.xy.common.xysdk.RiskControlManager;
import com.xy.common.xysdk.ToastUtils;

class ForgetPwVerifyCallback implements RiskControlManager.RiskControlCallback {
    final XYForgetPWActivity activity;

    ForgetPwVerifyCallback(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPassed(String s) {
        activity.handler.removeMessages(0);
        activity.handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onError(int i, String s) {
        ToastUtils.show(activity, s, 2);
    }

    @Override
    public void onVerifyResult(int status) {
        // Status values other than 1 and 2 fall through and do nothing.
        switch (status) {
            case 1:
                // Request code 10022 lets the returning result be matched in onActivityResult;
                // isFromForgetPW marks which flow opened the theme screen.
                activity.startActivityForResult(new Intent(activity, XYLoginThemeActivity.class)
                        .putExtra("code", 9)
                        .putExtra("isFromForgetPW", true), 10022);
                break;
            case 2:
                RiskControlManager.getInstance().sendMobileCode(activity, new ForgetPwVerifyResponseCallback(this, new ForgetPwVerifyType(this), activity));
                break;
        }
    }
}
