/*
 * A tap on the floating item logs the current FloatingConfig.isHidden flag, then opens the user
 * center for the captured activity, passing this listener to XYFloatingItems.openUserCenter.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.view.View;

import com.xy.common.xysdk.util.SdkLog;
import com.ys.floatingitem.FloatingConfig;

final class FloatingItemClickListener implements View.OnClickListener {

   final Activity activity;

   FloatingItemClickListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      SdkLog.logDebug("onClick" + FloatingConfig.isHidden);
      XYFloatingItems.openUserCenter(activity, this);
   }
}
