/*
 * Closes the AlertDialog passed at construction when its view is clicked; the user center activity
 * itself stays open.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * 关闭弹窗点击监听
 */
class DismissDialogClickListener implements android.view.View.OnClickListener {
    final XYUserCenterActivity activity;
    final AlertDialog dialog;

    DismissDialogClickListener(XYUserCenterActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
