/*
 * Confirms a logout: it sets StringUtils.loginType to 1, dismisses the dialog, logs out through
 * XYLoginCenter and closes the real-name screen. It then clears isOpenisclick and finishes any pay
 * window still held in StringUtils.payActivity.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class LogoutConfirmListener implements View.OnClickListener {
    private final XYRealNameActivity activity;
    private final AlertDialog dialog;

    LogoutConfirmListener(XYRealNameActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        StringUtils.loginType = 1;
        dialog.dismiss();
        XYLoginCenter.instance().logout(activity);
        activity.finish();
        if (StringUtils.isOpenisclick) {
            StringUtils.isOpenisclick = false;
        }

        if (StringUtils.payActivity != null) {
            StringUtils.payActivity.finish();
        }
    }
}
