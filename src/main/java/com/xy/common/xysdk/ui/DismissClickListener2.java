/*
 * Click handler that dismisses the activity's dialog2, which must be non-null by the time the
 * click arrives.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final XYForgetPWActivity activity;

    DismissClickListener2(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog2.dismiss();
    }
}
