/*
 * Moves the dialog into mode 2 or 1, picking 1 when loginType is 1, and does nothing if it is
 * already in either. Example: mode 4 with loginType 1 calls checkUserStatus(1).
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class SwitchToModeTwoListener implements View.OnClickListener  {
    final XYLoginDialogActivity activity;
    SwitchToModeTwoListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.mode != 2 && this.activity.mode != 1) {
            int target = 2;
            if(this.activity.loginType == 1) {
                target = 1;
            }

            this.activity.checkUserStatus(target);
        }
    }
}
