/*
 * Finishes the login after an extra verification. On success, XYSdkPresenter.userInfo is reported
 * through XYLoginCenter and the activity closes. On failure the user goes to the account switcher
 * when saved accounts exist, or to XYLoginThemeActivity with code 2 otherwise.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;

import com.xy.common.xysdk.Interface.XY2LoginCallBack;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.widget.AccountStore;

class LoginFlowCallback implements XY2LoginCallBack {
    final LoginResultCallback parent;

    LoginFlowCallback(LoginResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void success(String verifyId) {
        XYLoginCenter.instance().onLoginSuccess(parent.parent.activity, XYSdkPresenter.userInfo);
        parent.parent.activity.finish();
    }

    @Override
    public void fail() {
        Intent intent;
        AccountStore accountStore = new AccountStore(parent.parent.activity);

        // An empty saved-account list leaves nothing to switch to, so the login screen is shown
        // instead; the activity is finished in both cases.
        if (accountStore.listAccounts().size() > 0) {
            intent = new Intent(parent.parent.activity, XYChangeAccountActivity.class);
            parent.parent.activity.startActivity(intent);
        } else {
            intent = new Intent(parent.parent.activity, XYLoginThemeActivity.class)
                    .putExtra("code", 2);
            parent.parent.activity.startActivity(intent);
        }
        parent.parent.activity.finish();
    }
}
