/*
 * Lets a click on another view flip the register checkbox, which notifies the checkbox's change
 * listener if it has one.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    ToggleClickListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.registerCheckBox.toggle();
    }
}
