/*
 * Requests a fresh SMS code for the activity's account and phone, passing type 2 and empty strings
 * for the other arguments; ResendCodeCallback handles a successful send.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {
    final XYForgetPWActivity activity;

    ResendCodeClickListener(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendMobileCode(activity.account, activity.phone, 2, "", "", "", "", new ResendCodeCallback(this));
    }
}
