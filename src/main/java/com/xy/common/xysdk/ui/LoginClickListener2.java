/*
 * Starts a code request when clicked, picking the request by the activity's current page. Pages 8
 * and 10 each have their own path, and every other page takes a default path; each path passes its
 * own callback to handle the result.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.RiskControlManager;
import com.xy.common.xysdk.XYSdkPresenter;

    class LoginClickListener2 implements View.OnClickListener {
        final XYLoginThemeActivity activity;

        LoginClickListener2(XYLoginThemeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The trimmed phone is used by the page 8 branch and the default branch; the page 10
            // branch does not read it.
            String phone = activity.phoneEdit.getText().toString().trim();

            if (activity.currentPage == 8) {
                // Page 8 sends code type 4 with the stored user's account, id and token.
                activity.sendMobileCode(XYSdkPresenter.userInfo.account, phone, 4, "", "", XYSdkPresenter.userInfo.id, XYSdkPresenter.userInfo.token, new SendCodeCallback2(this));
            } else if (activity.currentPage == 10) {
                // On page 10, mobile type "3" sends the code directly through RiskControlManager;
                // any other value shows a captcha instead.
                if (TextUtils.equals("3", RiskControlManager.getInstance().getMobileType())) {
                    RiskControlManager.getInstance().sendMobileCode(activity, new LoginCallback(this,new LoginTypeToken(this),activity));
                } else {
                    RiskControlManager.getInstance().showCaptcha(activity);
                }
            } else {
                // Every other page sends code type 1 for the typed phone, with all other text
                // fields empty.
                activity.sendMobileCode("", phone, 1, "", "", "", "", new ResendCodeCallback3(this));
            }
        }
    }
