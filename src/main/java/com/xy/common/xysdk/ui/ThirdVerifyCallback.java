/*
 * Reacts to the risk-control platform's callbacks. A pass continues to dispatchLogin with the
 * stored account, password and login type, and an error shows its message. A verify result picks
 * the next step after setting restoringInput on the activity.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.RiskControlManager;
import com.xy.common.xysdk.ToastUtils;

class ThirdVerifyCallback implements RiskControlManager.RiskControlCallback {
    final XYLoginThemeActivity activity;
    final String account;
    final String password;
    final int loginType;

    ThirdVerifyCallback(XYLoginThemeActivity activity, String account, String password, int loginType) {
        this.activity = activity; this.account = account; this.password = password; this.loginType = loginType;
    }

    @Override
    public void onPassed(String token) {
        activity.dispatchLogin(account, password, loginType);
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.show(activity, message, 2);
    }

    @Override
    public void onVerifyResult(int code) {
        activity.restoringInput = true;
        // Code 2 sends a mobile code, code 0 requests one with the activity's riskToken, and code
        // 1 opens page 9; any other code only sets the flag.
        switch (code) {
            case 2:
                RiskControlManager.getInstance().sendMobileCode(activity, new VerifyRequestCallback(this, new ValidateRespType(this), activity));
                break;
            case 0:
                RiskControlManager.getInstance().requestMobileCode(activity, activity.riskToken, new VerifySubmitCallback(this, new CodeRespType(this), activity));
                break;
            case 1:
                activity.setPage(9);
                break;
        }
    }
}
