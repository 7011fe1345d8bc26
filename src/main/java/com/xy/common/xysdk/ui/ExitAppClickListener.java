/*
 * On a dialog button press, broadcasts action activity_control with extra close_all set to 1 for
 * registered receivers to act on, then hides the loading indicator.
 */
package com.xy.common.xysdk.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.xy.common.xysdk.ToastUtils;

class ExitAppClickListener implements DialogInterface.OnClickListener {
    final XYLoginDialogActivity activity;
    ExitAppClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent("activity_control");
        intent.putExtra("close_all", 1);
        this.activity.sendBroadcast(intent);
        ToastUtils.hideLoading();
    }
}
