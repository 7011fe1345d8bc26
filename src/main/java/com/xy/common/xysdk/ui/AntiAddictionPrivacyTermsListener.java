/*
 * Click listener that launches XYUserAgreementPrivacyActivity from the anti-addiction screen,
 * passing "code" as the String "2", and keeps that screen running.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionPrivacyTermsListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionPrivacyTermsListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
