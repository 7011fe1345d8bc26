/*
 * Closes the activity's exitDialog on any button press. The which argument is ignored, so every
 * button bound to this listener only dismisses.
 */
package com.xy.common.xysdk.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final XYLoginDialogActivity activity;
    DismissDialogListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.exitDialog.dismiss();
    }
}
