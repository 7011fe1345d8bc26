/*
 * Click listener that only dismisses the given AlertDialog; the anti-addiction activity it also
 * holds is not touched.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;
    final AlertDialog dialog;

    DialogCancelListener(XYAntiAddictionActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
