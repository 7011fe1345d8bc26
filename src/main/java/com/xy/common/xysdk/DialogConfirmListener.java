/*
 * Click listener that dismisses its dialog and then passes the stored Activity and text to the
 * presenter's init-step handling.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class DialogConfirmListener implements View.OnClickListener {
    final AlertDialog dialog;

    final Activity activity;

    final String text;

    DialogConfirmListener(AlertDialog dialog, Activity activity, String text) {
        this.dialog = dialog;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the handler runs, so it is already closed when the next
        // step starts.
        this.dialog.dismiss();
        XYSdkPresenter.handleInitStep(this.activity,this.text);
    }
}
