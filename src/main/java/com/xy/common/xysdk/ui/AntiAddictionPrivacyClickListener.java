/*
 * Click listener that starts the user-agreement and privacy activity from the anti-addiction
 * screen, sending extra "code" as "2" to pick what it shows.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionPrivacyClickListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;
    AntiAddictionPrivacyClickListener(XYAntiAddictionActivity antiAddictionActivity) {
        this.activity = antiAddictionActivity;
    }
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
