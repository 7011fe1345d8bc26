/*
 * Click listener that starts XYServiceActivity from the anti-addiction activity, keeping that
 * activity on the back stack.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionSupportListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionSupportListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, XYServiceActivity.class));
    }
}
