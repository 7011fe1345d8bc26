/*
 * Dialog button listener that starts the update check for the pay center's gameId and then
 * dismisses the dialog.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.xy.common.xysdk.XYSdkPresenter;

/**
 * 对话框点击监听器：检查更新并关闭对话框
 */
class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final XYPayCenter center;
    final Activity activity;
    
    UpdateDialogClickListener(XYPayCenter center, Activity activity) {
        this.center = center;
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // gameId is read from the center at click time, not when the listener is created.
        XYSdkPresenter.checkUpdate(activity, center.gameId);
        dialog.dismiss();
    }
}
