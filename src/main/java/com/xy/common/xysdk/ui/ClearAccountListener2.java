/*
 * Clears the login activity's account input when clicked and leaves the password field as it is.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ClearAccountListener2 implements View.OnClickListener {
    final XYLoginThemeActivity activity;
    ClearAccountListener2(XYLoginThemeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.accountEdit.setText("");
    }
}
