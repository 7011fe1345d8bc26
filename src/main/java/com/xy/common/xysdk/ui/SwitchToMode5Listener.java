/*
 * Switches the dialog to mode 5 on every tap, with no check of the current mode.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class SwitchToMode5Listener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    SwitchToMode5Listener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.checkUserStatus(5);
    }
}
