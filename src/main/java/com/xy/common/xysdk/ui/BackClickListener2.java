/*
 * Handles the back action on the real-name screen by reading and resetting shared static flags in
 * StringUtils and choosing how to close. When antiAddictionType is 1, 2 or 3, it either finishes
 * the screen and closes or reshows the payment flow for a pay-triggered check, or it offers an
 * account switch. For any other type, it hides the keyboard and reports through loginCallBack
 * before finishing. Paths that return early skip the closing StringUtils.init() call.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.DialogUtils;
import com.xy.common.xysdk.util.StringUtils;

class BackClickListener2 implements View.OnClickListener {

    private final XYRealNameActivity activity;

    BackClickListener2(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.antiAddictionType == 1 || StringUtils.antiAddictionType == 3 || StringUtils.antiAddictionType == 2) {
            // Restricted login path: the screen always closes here, whatever the pay state.
            if (StringUtils.antiAddictionLoginType == 1 && StringUtils.unsmz_limit_login == 1) {//0 不限制，1限制
                activity.finish();
                // A user not yet logged in is taken out of the login flow through finishLogin
                // after isOpenisclick is cleared.
                if (!StringUtils.isLogined) {
                    StringUtils.isOpenisclick = false;
                    activity.finishLogin();
                }
                if (StringUtils.ispayAntiAddiction && StringUtils.payActivity != null) {
                    StringUtils.ispayAntiAddiction = false;
                    StringUtils.isPayAction = false;
                    StringUtils.openisclick(activity, "1", XYSdkPresenter.userInfo.id, "pay_realname_close_click", "1");
                    // The pay window itself is finished when pay_smz is "2", or "3" together with
                    // realnamerules 2; any other setting, including null settings, shows the pay
                    // frame again instead.
                    if ((XYSdkPresenter.settings != null && TextUtils.equals(XYSdkPresenter.settings.pay_smz, "3") && StringUtils.realnamerules == 2)
                            || (XYSdkPresenter.settings != null && TextUtils.equals(XYSdkPresenter.settings.pay_smz, "2"))) {
                        StringUtils.payActivity.finish();
                    } else {
                        XYPayDialogActivity.showPayFrame();
                    }
                }
                // Reset only on the two closing branches; the switch-account branch below leaves
                // antiAddictionType unchanged.
                StringUtils.antiAddictionType = 0;
            } else if (StringUtils.ispayAntiAddiction && StringUtils.payActivity != null) {
                StringUtils.ispayAntiAddiction = false;
                StringUtils.openisclick(activity, "1", XYSdkPresenter.userInfo.id, "pay_realname_close_click", "1");
                activity.finish();
                StringUtils.isPayAction = false;
                if ((XYSdkPresenter.settings != null && TextUtils.equals(XYSdkPresenter.settings.pay_smz, "3") && StringUtils.realnamerules == 2)
                        || (XYSdkPresenter.settings != null && TextUtils.equals(XYSdkPresenter.settings.pay_smz, "2"))) {
                    StringUtils.payActivity.finish();
                } else {
                    XYPayDialogActivity.showPayFrame();
                }
                StringUtils.antiAddictionType = 0;
            } else {
                activity.showSwitchAccountDialog();
            }
            // Checked after every branch above, including the switch-account dialog, so a set
            // isAminorID flag still closes the screen.
            if (StringUtils.isAminorID) {
                StringUtils.isAminorID = false;
                activity.finish();
            }
        } else {
            DialogUtils.hideSoftInput(activity.nameEdit, activity);
            DialogUtils.hideSoftInput(activity.cardEdit, activity);
            // With no login callback there is nobody to notify, so the screen closes and returns
            // before either StringUtils.init() call runs.
            if (StringUtils.loginCallBack == null) {
                activity.finish();
                return;
            }
            if (StringUtils.isAminorID) {
                StringUtils.isAminorID = false;
                activity.finish();
                return;
            }
            // For a pay-triggered check with pay_smz "2", closing is reported as a failure through
            // fail().
            if (XYSdkPresenter.settings != null && TextUtils.equals(XYSdkPresenter.settings.pay_smz, "2") && StringUtils.isPayAction) {
                StringUtils.openisclick(activity, "1", XYSdkPresenter.userInfo.id, "pay_realname_close_click", "1");
                StringUtils.isPayAction = false;
                StringUtils.loginCallBack.fail();
            } else {
                // Status "3" reports success("0") unless isFromManger is set; status "2" shows a
                // dialog and returns, leaving the screen open and skipping both init calls; any
                // other status simply closes.
                if (TextUtils.equals(XYSdkPresenter.userInfo.status, "3") && !StringUtils.isFromManger) {
                    StringUtils.loginCallBack.success("0");
                } else if (TextUtils.equals(XYSdkPresenter.userInfo.status, "2")) {
                    activity.showRealNameRequiredDialog();
                    return;
                }
            }
            StringUtils.init();
            activity.finish();
        }
        // Reached by every path that does not return early, so on the non-anti-addiction path init
        // runs a second time after the one above.
        StringUtils.init();
    }
}
