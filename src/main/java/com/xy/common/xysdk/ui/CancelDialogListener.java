/*
 * Click listener that only dismisses the AlertDialog it was given at construction; the real-name
 * activity itself stays open.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * 对话框取消监听器
 */
class CancelDialogListener implements View.OnClickListener {
    final XYNewRealNameActivity activity;
    final AlertDialog dialog;
    
    CancelDialogListener(XYNewRealNameActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        // Only the dialog closes here; no shared flag or callback is touched.
        dialog.dismiss();
    }
}
