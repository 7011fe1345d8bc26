/*
 * Handles a click on the anti-addiction screen's action button by branching on the activity's
 * userType. Depending on the case, it requests real-name handling through XYLoginCenter, opens the
 * switch-account or exit-game dialog, closes the pending payment screen, or just finishes. A
 * userType with no case leaves everything as it is.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class AntiAddictionActionClickListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionActionClickListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.activity.userType) {
            case 1:
                XYLoginCenter.instance().getRealName(this.activity);
                this.activity.finish();
                return;
            case 3:
            case 4:
            case 5:
                this.activity.showSwitchAccountDialog();
                return;
            case 6:
                // Clears the shared isOpenisclick flag. When no payActivity is set, nothing else
                // happens and this screen stays open.
                if (StringUtils.isOpenisclick) {
                    StringUtils.isOpenisclick = false;
                }
                if (StringUtils.payActivity != null) {
                    StringUtils.payActivity.finish();
                    this.activity.finish();
                    StringUtils.isPayAction = false;
                    return;
                }
                return;
            case 7:
                // Gets the same handling as userType 1: real-name request first, then finish.
                XYLoginCenter.instance().getRealName(this.activity);
                this.activity.finish();
                return;
            case 8:
                this.activity.showExitGameDialog();
                return;
            case 999:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
