/*
 * Click handler that moves the login activity to step 2 on every click, with no checks.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class SwitchModeClickListener implements View.OnClickListener {

    final XYLoginThemeActivity activity;

    SwitchModeClickListener(XYLoginThemeActivity xYLoginThemeActivity) {
        this.activity = xYLoginThemeActivity;
    }

    public void onClick(View view) {
        this.activity.skipStep(2);
    }
}
