/*
 * Click handler that hides the keyboard, calls exitCallback and closes the activity. Any exception
 * from the first two steps, including a null exitCallback, is printed, and finish() still runs.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.DialogUtils;

class CancelSetPasswordListener implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    CancelSetPasswordListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            DialogUtils.hideSoftInput(activity.passwordInput, activity.context);
            activity.exitCallback.onExit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
