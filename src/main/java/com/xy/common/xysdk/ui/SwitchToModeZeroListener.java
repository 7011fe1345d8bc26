/*
 * Moves the dialog into mode 4 or 0, picking 0 when loginType is 0, and does nothing if it is
 * already in either. Example: mode 2 with loginType 0 calls checkUserStatus(0).
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class SwitchToModeZeroListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    SwitchToModeZeroListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.mode != 4 && this.activity.mode != 0) {
            int target = 4;
            if(this.activity.loginType == 0) {
                target = 0;
            }

            this.activity.checkUserStatus(target);
        }
    }
}
