/*
 * Close button for the bind-phone screen: it hides the soft keyboard tied to the phone input, then
 * finishes the activity.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.DialogUtils;

class CloseClickListener implements View.OnClickListener {
    final XYIsBindPhoneActivity activity;

    CloseClickListener(XYIsBindPhoneActivity xYIsBindPhoneActivity) {
        this.activity = xYIsBindPhoneActivity;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.hideSoftInput(this.activity.phoneInput, this.activity.context);
        this.activity.finish();
    }
}
