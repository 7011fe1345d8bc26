/*
 * Reports a successful login to XYLoginCenter, with the stored user info, for every message it
 * gets, whatever the message holds.
 */
package com.xy.common.xysdk.ui;

import android.os.Handler;
import android.os.Message;

import com.xy.common.xysdk.XYSdkPresenter;

    class LoginHandlerCallback implements Handler.Callback {
        final XYLoginThemeActivity activity;

        LoginHandlerCallback(XYLoginThemeActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean handleMessage(Message msg) {
            XYLoginCenter.instance().onLoginSuccess(activity, XYSdkPresenter.userInfo);
            // Returning false lets the Handler's own handleMessage run after this one.
            return false;
        }
    }
