/*
 * Lets a click on another view flip the phone checkbox, which notifies the checkbox's own change
 * listener if it has one.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class CheckboxClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    CheckboxClickListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneCheckBox.toggle();
    }
}
