/*
 * Click listener that dismisses its AlertDialog and nothing else; the stored anti-addiction
 * activity keeps running.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;
    final AlertDialog dialog;

    DialogDismissListener(XYAntiAddictionActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
