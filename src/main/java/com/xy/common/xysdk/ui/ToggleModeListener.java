/*
 * Sends the dialog to mode 1 when loginType is 1 and to mode 2 for any other value, such as 0 or
 * 4, without checking the current mode.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ToggleModeListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    ToggleModeListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int target;
        if(this.activity.loginType == 1) {
            target = 1;
        } else {
            target = 2;
        }

        this.activity.checkUserStatus(target);
    }
}
