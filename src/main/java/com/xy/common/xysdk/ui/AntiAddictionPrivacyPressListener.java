/*
 * Click listener on the anti-addiction screen; each click launches the user-agreement and privacy
 * activity with the string extra "code" set to "2".
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionPrivacyPressListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;
    AntiAddictionPrivacyPressListener(XYAntiAddictionActivity antiAddictionActivity) {
        this.activity = antiAddictionActivity;
    }
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
