/*
 * Runs validateInput on the real-name activity on every click, the same effect as
 * SubmitClickListener.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class SubmitRetryClickListener implements View.OnClickListener {

    private final XYRealNameActivity activity;

    SubmitRetryClickListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateInput();
    }
}
