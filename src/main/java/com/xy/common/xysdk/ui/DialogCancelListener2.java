/*
 * Dismisses the AlertDialog passed in at construction when its view is clicked, with no other
 * effect on the activity or shared flags.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener2 implements View.OnClickListener {
    private final XYRealNameActivity activity;
    private final AlertDialog dialog;

    DialogCancelListener2(XYRealNameActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
