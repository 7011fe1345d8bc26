/*
 * Forwards each click straight to the activity's validateInput method and adds no checks of its
 * own.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    private final XYRealNameActivity activity;

    SubmitClickListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateInput();
    }
}
