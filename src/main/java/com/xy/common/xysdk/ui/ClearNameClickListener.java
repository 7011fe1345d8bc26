/*
 * Empties the cardEdit field of the real-name activity on click; nameEdit is not touched.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ClearNameClickListener implements View.OnClickListener {

    private final XYRealNameActivity activity;

    ClearNameClickListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cardEdit.getText().clear();
    }
}
