/*
 * Switches the dialog to mode 3 unless it is already there, so a repeat tap does not call
 * checkUserStatus again.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class SwitchToMode3Listener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    SwitchToMode3Listener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.mode != 3) {
            this.activity.checkUserStatus(3);
        }
    }
}
