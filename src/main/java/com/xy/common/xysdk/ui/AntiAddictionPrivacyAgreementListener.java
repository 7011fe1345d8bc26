/*
 * Click listener that opens XYUserAgreementPrivacyActivity over the anti-addiction activity,
 * passing the extra "code" as the String "2", not as an int.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionPrivacyAgreementListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionPrivacyAgreementListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
