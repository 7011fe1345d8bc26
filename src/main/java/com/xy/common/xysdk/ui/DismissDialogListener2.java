/*
 * Click listener that closes the given AlertDialog when the bound view is tapped and does nothing
 * else.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * 对话框关闭监听器
 * 点击时关闭对话框
 */
class DismissDialogListener2 implements View.OnClickListener {
    final XYNewRealNameActivity activity;
    final AlertDialog dialog;

    DismissDialogListener2(XYNewRealNameActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
