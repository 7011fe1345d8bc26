/*
 * Closes the real-name screen on click after removing the tourist toast. If StringUtils.isAminorID
 * was set, it is cleared first so that later readers see it false.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class ExitClickListener implements View.OnClickListener {

    private final XYRealNameActivity activity;

    ExitClickListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        XYLoginCenter.instance().deltouristsToast();
        if (StringUtils.isAminorID) {
            StringUtils.isAminorID = false;
            activity.finish();
        } else {
            activity.finish();
        }
    }

}
