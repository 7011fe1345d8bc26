/*
 * Closes the shake activity's dialog when clicked, the same action as the retry listener.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ShakeSubmitListener implements View.OnClickListener {
    final XYMobileShakeActivity activity;
    ShakeSubmitListener(XYMobileShakeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.closeDialog();
    }
}
