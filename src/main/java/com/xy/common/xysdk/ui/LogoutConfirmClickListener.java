/*
 * Confirms logout from the user center. It sets StringUtils.loginType to 1, closes the dialog and
 * the activity, then logs out.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

/**
 * 注销确认点击监听
 */
class LogoutConfirmClickListener implements android.view.View.OnClickListener {
    final XYUserCenterActivity activity;
    final AlertDialog dialog;

    LogoutConfirmClickListener(XYUserCenterActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        StringUtils.loginType = 1;
        dialog.dismiss();
        activity.finish();
        // finish only schedules destruction, so the activity can still serve as the context for
        // logout.
        XYLoginCenter.instance().logout(activity);
    }
}
