/*
 * Click listener that opens XYUserAgreementPrivacyActivity with the String extra "code" set to
 * "2", without finishing the anti-addiction activity that launched it.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionUserAgreementListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionUserAgreementListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
