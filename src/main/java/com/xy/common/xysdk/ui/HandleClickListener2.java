/*
 * Routes a click to the activity's goBack in the same way HandleClickListener does, for a second
 * view.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class HandleClickListener2 implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    HandleClickListener2(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
