/*
 * Click listener that dismisses its dialog, finishes the Activity and then terminates the whole
 * process.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Activity activity;

    ExitClickListener(AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.finish();
        // Exits the whole VM, so other Activities and background work stop as well, not only this
        // screen.
        System.exit(0);
    }
}
