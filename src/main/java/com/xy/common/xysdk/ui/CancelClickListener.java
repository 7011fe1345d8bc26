/*
 * Closes the login dialog with result code 0, Activity.RESULT_CANCELED, so the caller's
 * onActivityResult sees a cancellation.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    CancelClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setResult(0);
        this.activity.finish();
    }
}
