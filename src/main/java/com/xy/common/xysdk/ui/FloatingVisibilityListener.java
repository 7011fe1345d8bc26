/*
 * On each visibility change of the floating item, it chooses the update from the global
 * FloatingConfig.isHidden flag: updateFloatSideByPosition when hidden, updateFloatSide otherwise.
 * Both get the context and the new visibility.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.view.View;

import com.ys.floatingitem.FloatingConfig;
import com.ys.floatingitem.OnFloatVisibilityChangeListener;

final class FloatingVisibilityListener implements OnFloatVisibilityChangeListener {
   final Context context;

   FloatingVisibilityListener(Context context) {
      this.context = context;
   }

   @Override
   public void onVisibilityChange(View view, boolean visible) {
      if (FloatingConfig.isHidden) {
         XYFloatingItems.updateFloatSideByPosition(context, visible);
      } else {
         XYFloatingItems.updateFloatSide(context, visible);
      }
   }
}
