/*
 * Consumes only touch events whose action is 2, MotionEvent.ACTION_MOVE, so moves stop here while
 * other actions pass through.
 */
package com.xy.common.xysdk.ui;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements View.OnTouchListener {

   final FloatingBallMenu listener;

   MoveTouchListener(FloatingBallMenu menu) {
      listener = menu;
   }

   @Override
   public boolean onTouch(View view, MotionEvent motionEvent) {
      return (2 == motionEvent.getAction());
   }
}
