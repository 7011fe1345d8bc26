/*
 * Closes the shake activity's dialog when clicked, the same action as the submit listener.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ShakeRetryListener implements View.OnClickListener {
    final XYMobileShakeActivity activity;
    ShakeRetryListener(XYMobileShakeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.closeDialog();
    }
}
