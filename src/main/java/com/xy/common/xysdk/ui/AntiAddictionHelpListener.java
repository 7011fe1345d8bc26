/*
 * Click listener that starts XYServiceActivity from the anti-addiction activity without finishing
 * it, so Back returns to the anti-addiction screen.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionHelpListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionHelpListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, XYServiceActivity.class));
    }
}
