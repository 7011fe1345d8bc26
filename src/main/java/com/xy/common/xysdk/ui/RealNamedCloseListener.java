/*
 * Click handler that closes the real-name screen, then shows the float ball on the game activity
 * stored in StringUtils. The value returned by XYLoginCenter.instance() is not kept.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class RealNamedCloseListener implements View.OnClickListener {
    final XYRealNamedActivity activity;

    RealNamedCloseListener(XYRealNamedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        XYLoginCenter.instance();
        XYLoginCenter.showFloatball(StringUtils.gameActivity);
    }
}
