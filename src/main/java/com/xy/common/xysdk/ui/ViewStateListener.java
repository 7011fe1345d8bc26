/*
 * Makes the safe level layout visible when the styled view reports onShow. The enter and exit
 * events are received but change nothing.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.ViewStyleUtils;

class ViewStateListener implements ViewStyleUtils.StateListener {
    final XYLoginThemeActivity activity;

    ViewStateListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.safeLevelLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }
}
