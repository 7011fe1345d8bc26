/*
 * Empties the account field and hides its delete button with INVISIBLE, which keeps the button's
 * layout space so the row does not shift.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ClearAccountListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    ClearAccountListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.accountEdit.setText("");
        this.activity.accountDeleteButton.setVisibility(View.INVISIBLE);
    }
}
