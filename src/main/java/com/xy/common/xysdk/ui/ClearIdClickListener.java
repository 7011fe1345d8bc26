/*
 * Empties the nameEdit field of the real-name activity on click, leaving cardEdit as it is.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ClearIdClickListener implements View.OnClickListener {

    private final XYRealNameActivity activity;

    ClearIdClickListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameEdit.getText().clear();
    }
}
