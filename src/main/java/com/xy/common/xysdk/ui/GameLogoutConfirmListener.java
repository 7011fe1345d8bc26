/*
 * Confirms leaving the game from the anti-addiction activity. It dismisses the dialog, finishes
 * the shared gameActivity if one is set, logs out through XYLoginCenter, broadcasts an
 * "activity_control" intent with close_all 1, and finishes itself.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class GameLogoutConfirmListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;
    final AlertDialog dialog;

    GameLogoutConfirmListener(XYAntiAddictionActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing the dialog before finishing the activity keeps the dialog's window from
        // outliving its activity.
        this.dialog.dismiss();
        if (StringUtils.gameActivity != null) {
            StringUtils.gameActivity.finish();
        }
        XYLoginCenter.instance().logout(this.activity);
        Intent intent = new Intent("activity_control");
        intent.putExtra("close_all", 1);
        this.activity.sendBroadcast(intent);
        this.activity.finish();
    }
}
