/*
 * Runs on the UI thread once login initialisation has finished and picks one way to start login,
 * checked in priority order. The order is: user-agreement prompt, a pending account switch, a
 * first third-party login, auto-login with saved accounts, one-click login, and finally the login
 * theme screen. Each chosen path returns at once, so later checks run only when earlier ones do
 * not apply. Several steps reset shared static state in StringUtils, XYSdkPresenter and
 * XYLoginCenter.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Intent;

import com.xy.common.xysdk.OneKeyAccount;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.SharedPreferencesUtil;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.AccountStore;

import java.util.List;

class LoginDispatchRunnable implements Runnable {
    final LoginStartRunnable starter;

    LoginDispatchRunnable(LoginStartRunnable loginStartRunnable) {
        this.starter = loginStartRunnable;
    }

    @Override
    public void run() {
        if (!XYLoginCenter.needsLogin) {
            return;
        }
        // Because && binds tighter than ||, a true StringUtils.isUserAgreem shows the agreement on
        // its own; otherwise all four settings checks must hold.
        if (XYSdkPresenter.settings != null && XYSdkPresenter.settings.agreementSet != null && XYSdkPresenter.settings.agreementSet.equals("2") && PreferenceUtils.getUserAgreem(this.starter.context) == 0 || StringUtils.isUserAgreem) {
            XYSdkPresenter.showUserArengt((Activity) this.starter.context, "1");
            return;
        }
        this.starter.center.isStartLoging = false;
        XYLoginCenter.instance();
        // The caller's callback is stored statically on XYLoginCenter before any login screen is
        // started.
        XYLoginCenter.callback = this.starter.callback;
        // loginType is reset to 0 before the switch screen opens, so a switch request is acted on
        // once; type 2 also stacks the login theme screen on top.
        if (StringUtils.loginType == 1) {
            StringUtils.loginType = 0;
            this.starter.context.startActivity(new Intent(this.starter.context, XYChangeAccountActivity.class));
            return;
        }
        if (StringUtils.loginType == 2) {
            StringUtils.loginType = 0;
            this.starter.context.startActivity(new Intent(this.starter.context, XYChangeAccountActivity.class));
            this.starter.context.startActivity(new Intent(this.starter.context, XYLoginThemeActivity.class).putExtra("code", 2).putExtra("showAccout", StringUtils.changName).putExtra("isNeedBack", true).putExtra("isset", true));
            return;
        }
        // isFirstLogin defaults to true when it was never saved, and isFirstOtherLogin is cleared
        // so this shortcut fires only once.
        if (((Boolean) SharedPreferencesUtil.getParam(this.starter.context, "isFirstLogin", Boolean.valueOf(true))).booleanValue() && XYSdkPresenter.isOtherLogin && XYSdkPresenter.isFirstOtherLogin) {
            XYSdkPresenter.isFirstOtherLogin = false;
            XYLoginCenter.instance().xyOtherLoginCallback.onLoginSuccess();
            return;
        }
        List<OneKeyAccount> accounts = null;
        try {
            accounts = new AccountStore(this.starter.context).listAccounts();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (accounts != null && accounts.size() > 0 && this.starter.autoLogin) {
            this.starter.context.startActivity(new Intent(this.starter.context, XYAutoLoginActivity.class));
            StringUtils.isHadHistoryAccount = true;
            return;
        }
        // One-click login is skipped when the settings value for autologin is "0"; settings is
        // checked for null before autologin is read.
        if (StringUtils.isMobile(this.starter.context) && StringUtils.isOneClickLogin && XYSdkPresenter.settings != null && !XYSdkPresenter.settings.autologin.equals("0")) {
            StringUtils.openisclick(this.starter.context, "1", "", "OneclickLogin", "1");
            this.starter.center.tyOrJy(this.starter.context, false);
            return;
        }
        if (XYLoginCenter.instance().isLoginBusy) {
            return;
        }
        // isLoginBusy is set before the theme screen starts, so later dispatches return early at
        // the check above until something clears it.
        XYLoginCenter.instance().isLoginBusy = true;
        this.starter.context.startActivity(new Intent(this.starter.context, XYLoginThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
