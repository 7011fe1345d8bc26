/*
 * Click listener that starts XYServiceActivity from the anti-addiction activity and leaves that
 * activity running underneath it.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionServiceCenterListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionServiceCenterListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, XYServiceActivity.class));
    }
}
