/*
 * Click listener that starts the service activity from the anti-addiction screen, using that
 * activity as context and passing no extras.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionServiceClickListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;
    AntiAddictionServiceClickListener(XYAntiAddictionActivity antiAddictionActivity) {
        this.activity = antiAddictionActivity;
    }
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, XYServiceActivity.class));
    }
}
