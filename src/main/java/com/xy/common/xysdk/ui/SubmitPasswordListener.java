/*
 * Click handler that closes the soft keyboard first and then calls the activity's submitPassword.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class SubmitPasswordListener implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    SubmitPasswordListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringUtils.closeSoftKeyboard(activity);
        activity.submitPassword();
    }
}
