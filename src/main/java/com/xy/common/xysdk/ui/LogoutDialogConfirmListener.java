/*
 * Confirms logging out from the anti-addiction activity. It sets the shared loginType to 1,
 * dismisses the dialog, finishes the pending payActivity if there is one, logs out through
 * XYLoginCenter, broadcasts "activity_control" with close_all 6, and finishes itself.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class LogoutDialogConfirmListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;
    final AlertDialog dialog;

    LogoutDialogConfirmListener(XYAntiAddictionActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // loginType is set before logout, so the new value is already in place when
        // XYLoginCenter.logout runs.
        StringUtils.loginType = 1;
        // The dialog is dismissed before the activity finishes, so its window does not outlive the
        // activity.
        this.dialog.dismiss();
        if (StringUtils.payActivity != null) {
            StringUtils.payActivity.finish();
        }
        XYLoginCenter.instance().logout(this.activity);
        Intent intent = new Intent("activity_control");
        intent.putExtra("close_all", 6);
        this.activity.sendBroadcast(intent);
        this.activity.finish();
    }
}
