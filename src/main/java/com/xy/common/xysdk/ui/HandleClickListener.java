/*
 * Sends a click on its view to the activity's goBack, so back navigation is handled in the
 * activity.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class HandleClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    HandleClickListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
