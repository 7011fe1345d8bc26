/*
 * Consumes move events on the more page (action 2, MotionEvent.ACTION_MOVE), so the view's own
 * handling never sees them. Other actions pass through unconsumed.
 */
package com.xy.common.xysdk.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 更多页移动拦截触摸事件监听
 */
class MoreMoveTouchListener implements View.OnTouchListener {
    final XYUserCenterMoreActivity activity;

    MoreMoveTouchListener(XYUserCenterMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return 2 == motionEvent.getAction();
    }
}
