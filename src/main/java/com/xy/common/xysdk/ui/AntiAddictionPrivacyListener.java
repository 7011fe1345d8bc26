/*
 * Click listener that starts XYUserAgreementPrivacyActivity with the String extra "code" set to
 * "2", leaving the anti-addiction activity open underneath.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionPrivacyListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionPrivacyListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
