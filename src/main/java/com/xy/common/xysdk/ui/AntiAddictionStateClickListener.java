/*
 * Handles a click on the anti-addiction state button by branching on the activity's userType. The
 * case decides whether to continue the login, offer an account switch, close or reopen the payment
 * flow, or just finish. It reads and clears flags shared through StringUtils (isOpenisclick,
 * isPayAction, isLogined) and reads XYSdkPresenter.settings. A userType with no case does nothing.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.StringUtils;

class AntiAddictionStateClickListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionStateClickListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.activity.userType) {
            case 1:
                // When unsmzLimitLogin is 2, the screen stays open and the switch-account dialog
                // is shown instead of continuing.
                if (this.activity.unsmzLimitLogin == 2) {
                    this.activity.showSwitchAccountDialog();
                    return;
                }
                this.activity.finish();
                // If isLogined is already true, finishing the screen is all that happens;
                // otherwise the flag is cleared and login success is handled through the activity.
                if (!StringUtils.isLogined) {
                    StringUtils.isOpenisclick = false;
                    this.activity.handleLoginSuccess();
                    return;
                }
                return;
            case 3:
            case 4:
            case 5:
                this.activity.showSwitchAccountDialog();
                return;
            case 6:
                if (StringUtils.isOpenisclick) {
                    StringUtils.isOpenisclick = false;
                }
                if (StringUtils.payActivity != null) {
                    StringUtils.payActivity.finish();
                    this.activity.finish();
                    StringUtils.isPayAction = false;
                    return;
                }
                return;
            case 7:
                if (StringUtils.isLogined) {
                    StringUtils.isOpenisclick = false;
                }
                this.activity.finish();
                // isPayAction is cleared on both branches below.
                StringUtils.isPayAction = false;
                // The pay frame is reopened unless pay_smz is "2", or pay_smz is "3" together with
                // realnamerules 2. A null settings always reopens it. Example: pay_smz "3" with
                // realnamerules 1 reopens it.
                if ((XYSdkPresenter.settings == null || !TextUtils.equals(XYSdkPresenter.settings.pay_smz, "3") || StringUtils.realnamerules != 2) && (XYSdkPresenter.settings == null || !TextUtils.equals(XYSdkPresenter.settings.pay_smz, "2"))) {
                    XYPayDialogActivity.showPayFrame();
                    return;
                } else {
                    // This branch needs StringUtils.payActivity to be set.
                    StringUtils.payActivity.finish();
                    return;
                }
            case 999:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
