/*
 * During a drag it logs each position and lets XYFloatingItems.isHideFloat check it, but only
 * while the menu is closed; with the menu open, moves are only logged.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.util.SdkLog;
import com.ys.floatingitem.FloatingConfig;
import com.ys.floatingitem.OnFloatMoveListener;

final class FloatingMoveListener implements OnFloatMoveListener {

   @Override
   public void onMove(int x, int y) {
      SdkLog.logError("setMoveListener:" + x + "||y:" + y + "||isMenuOpen:" + FloatingConfig.isMenuOpen);
      if (!FloatingConfig.isMenuOpen) {
         XYFloatingItems.isHideFloat(x, y);
      }
   }
}
