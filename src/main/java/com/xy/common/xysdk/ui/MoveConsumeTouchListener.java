/*
 * Consumes move events in the user center (action 2, MotionEvent.ACTION_MOVE), so the view's own
 * handling never sees them. Other actions pass through unconsumed.
 */
package com.xy.common.xysdk.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 移动拦截触摸事件监听
 */
class MoveConsumeTouchListener implements android.view.View.OnTouchListener {
    final XYUserCenterActivity activity;

    MoveConsumeTouchListener(XYUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return 2 == motionEvent.getAction();
    }
}
