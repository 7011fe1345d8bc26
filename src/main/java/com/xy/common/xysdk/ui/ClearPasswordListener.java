/*
 * Clears the login activity's password input when clicked and leaves the account field as it is.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ClearPasswordListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;
    ClearPasswordListener(XYLoginThemeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.passwordEdit.setText("");
    }
}
