/*
 * Cancels the login timer, logs a "QuickBindPhone" click for the current user id, and switches the
 * activity to page 7.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.StringUtils;

class QuickBindPhoneClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    QuickBindPhoneClickListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginTimer.cancel();
        // XYSdkPresenter.userInfo must already be set here, because its id is read.
        StringUtils.openisclick(activity, "1", XYSdkPresenter.userInfo.id, "QuickBindPhone", "1");
        activity.setPage(7);
    }
}
