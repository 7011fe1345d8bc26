/*
 * Handles the close button of the real-name screen and chooses an exit path from static flags in
 * StringUtils and XYSdkPresenter. In anti-addiction types 1, 2 and 3 it either lets a restricted
 * login through, returns to the pending payment, or offers an account switch. Otherwise it hides
 * the keyboard and reports to loginCallBack based on pay_smz and the user's status. Most paths
 * finish the activity, and except on the early returns, StringUtils.init runs at the end.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.DialogUtils;
import com.xy.common.xysdk.util.StringUtils;

/**
 * XYNewRealNameActivity 关闭按钮点击监听器
 * 
 * <p>功能说明:
 * <ul>
 *   <li>处理防沉迷类型为 1、2、3 时的点击</li>
 *   <li>处理其余情况下关闭实名窗口的点击</li>
 *   <li>根据 SDK 设置处理支付实名验证关闭</li>
 * </ul>
 * 
 * @see DialogUtils
 * @see XYSdkPresenter#settings
 * @see StringUtils#antiAddictionType
 */
class RealNameBackClickListener implements View.OnClickListener {
    final XYNewRealNameActivity activity;

    RealNameBackClickListener(XYNewRealNameActivity xYNewRealNameActivity) {
        this.activity = xYNewRealNameActivity;
    }


    public void onClick(View v) {

        if (StringUtils.antiAddictionType == 1 || StringUtils.antiAddictionType == 3 || StringUtils.antiAddictionType == 2) {

            // User type 1 with unsmz_limit_login 1 takes this branch: the screen closes and, if no
            // login has completed yet, login success is reported anyway.
            if (StringUtils.antiAddictionLoginType == 1 && StringUtils.unsmz_limit_login == 1) {
                activity.finish();
                if (!StringUtils.isLogined) {
                    StringUtils.isOpenisclick = false;
                    activity.onLoginSuccess();
                }
                // When closing during a payment check, payActivity is finished if pay_smz is "2",
                // or "3" with realnamerules 2; in every other case the pay frame is shown again.
                if (StringUtils.ispayAntiAddiction && StringUtils.payActivity != null) {
                    StringUtils.ispayAntiAddiction = false;

                    StringUtils.isPayAction = false;
                    // XYSdkPresenter.userInfo must be non-null here, because its id is sent with
                    // the close-click event.
                    StringUtils.openisclick(activity, "1", XYSdkPresenter.userInfo.id, "pay_realname_close_click", "1");
                    if ((XYSdkPresenter.settings != null && TextUtils.equals(XYSdkPresenter.settings.pay_smz, "3") && StringUtils.realnamerules == 2) || (XYSdkPresenter.settings != null && TextUtils.equals(XYSdkPresenter.settings.pay_smz, "2"))) {
                        StringUtils.payActivity.finish();
                    } else {
                        XYPayDialogActivity.showPayFrame();
                    }
                }

                StringUtils.antiAddictionType = 0;
            } else if (StringUtils.ispayAntiAddiction && StringUtils.payActivity != null) {
                StringUtils.ispayAntiAddiction = false;
                StringUtils.openisclick(activity, "1", XYSdkPresenter.userInfo.id, "pay_realname_close_click", "1");
                activity.finish();
                StringUtils.isPayAction = false;
                if ((XYSdkPresenter.settings != null && TextUtils.equals(XYSdkPresenter.settings.pay_smz, "3") && StringUtils.realnamerules == 2) || (XYSdkPresenter.settings != null && TextUtils.equals(XYSdkPresenter.settings.pay_smz, "2"))) {
                    StringUtils.payActivity.finish();
                } else {
                    XYPayDialogActivity.showPayFrame();
                }

                StringUtils.antiAddictionType = 0;
            } else {
                // With neither a permitted login nor a pending payment, an account-switch dialog
                // is shown, and the screen stays open unless the isAminorID check below closes it.
                activity.showSwitchAccountDialog();
            }

            // This check runs after whichever branch above was taken, so it can finish the
            // activity even after the switch-account dialog has been shown.
            if (StringUtils.isAminorID) {
                StringUtils.isAminorID = false;
                activity.finish();
            }


        } else {
            // The soft keyboard is hidden for both inputs before any exit path runs.
            DialogUtils.hideSoftInput(activity.nameInput, activity);
            DialogUtils.hideSoftInput(activity.idCardInput, activity);
            // With no login callback there is nothing to notify, so the screen just closes and the
            // return skips init.
            if (StringUtils.loginCallBack == null) {
                activity.finish();
                return;
            }
            if (StringUtils.isAminorID) {
                StringUtils.isAminorID = false;
                activity.finish();
                return;
            }
            // When pay_smz is "2" during a payment, failure is reported to the login callback and
            // isPayAction is cleared.
            if (XYSdkPresenter.settings != null && TextUtils.equals(XYSdkPresenter.settings.pay_smz, "2") && StringUtils.isPayAction) {
                StringUtils.openisclick(activity, "1", XYSdkPresenter.userInfo.id, "pay_realname_close_click", "1");
                StringUtils.isPayAction = false;
                StringUtils.loginCallBack.fail();
            } else if (TextUtils.equals(XYSdkPresenter.userInfo.status, "3") && !StringUtils.isFromManger) {

                StringUtils.loginCallBack.success("0");
            } else if (TextUtils.equals(XYSdkPresenter.userInfo.status, "2")) {
                activity.showConfirmDialog();
                return;
            }
            // On this path init runs here and again at the end of onClick.
            StringUtils.init();
            activity.finish();
        }
        StringUtils.init();

    }
}
