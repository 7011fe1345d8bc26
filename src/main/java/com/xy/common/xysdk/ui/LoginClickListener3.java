/*
 * Switches the login activity to page 3 when clicked, and reports no click event.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class LoginClickListener3 implements View.OnClickListener {
    final XYLoginThemeActivity activity;
    LoginClickListener3(XYLoginThemeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.setPage(3);
    }
}
