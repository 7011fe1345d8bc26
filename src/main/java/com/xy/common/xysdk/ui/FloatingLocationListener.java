/*
 * When the floating item reports a new position, it logs it and saves x and y through
 * XYFloatingItems.setLastLocation with the captured context. The position is saved before
 * removeHideView is called.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.xy.common.xysdk.util.SdkLog;
import com.ys.floatingitem.FloatingConfig;
import com.ys.floatingitem.OnFloatLocationChangeListener;

final class FloatingLocationListener implements OnFloatLocationChangeListener {
   final Context context;

   FloatingLocationListener(Context context) {
      this.context = context;
   }

   @Override
   public void onLocationChange(int x, int y) {
      SdkLog.logError("setLocationChangeListener:" + x + "||y:" + y + "||isMenuOpen:" + FloatingConfig.isMenuOpen);
      XYFloatingItems.setLastLocation(context, x, y);
      XYFloatingItems.removeHideView();
   }
}
