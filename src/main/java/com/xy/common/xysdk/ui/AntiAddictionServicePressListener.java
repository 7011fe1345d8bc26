/*
 * Click listener on the anti-addiction screen that starts the service activity with a plain intent
 * holding no extras.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionServicePressListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;
    AntiAddictionServicePressListener(XYAntiAddictionActivity antiAddictionActivity) {
        this.activity = antiAddictionActivity;
    }
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, XYServiceActivity.class));
    }
}
