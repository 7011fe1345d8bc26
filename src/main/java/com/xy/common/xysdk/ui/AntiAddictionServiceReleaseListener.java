/*
 * On click, launches the service activity with the anti-addiction activity as context; nothing is
 * added to the intent.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionServiceReleaseListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;
    AntiAddictionServiceReleaseListener(XYAntiAddictionActivity antiAddictionActivity) {
        this.activity = antiAddictionActivity;
    }
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, XYServiceActivity.class));
    }
}
