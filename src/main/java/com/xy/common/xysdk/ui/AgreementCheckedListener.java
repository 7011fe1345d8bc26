/*
 * Saves the agreement checkbox state in user preferences and passes the same flag to the activity
 * so it can restyle its buttons.
 */
package com.xy.common.xysdk.ui;

import android.widget.CompoundButton;

import com.xy.common.xysdk.util.UserPrefs;

class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
    AgreementCheckedListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    final XYLoginThemeActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserPrefs.setAgreementStatus(activity, isChecked);
        // Runs on every toggle, in both directions, so unchecking restyles the buttons with false.
        activity.updateButtonBackground(isChecked);
    }
}
