/*
 * Click listener that opens XYUserAgreementPrivacyActivity with the String extra "code" equal to
 * "2"; the anti-addiction activity is not finished.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionPrivacyPolicyListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionPrivacyPolicyListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
