/*
 * Closes the given dialog, then shows the floating ball again on the game activity held in
 * StringUtils.gameActivity. The menu reference is stored but never read here.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class FloatballDialogClickListener implements View.OnClickListener {

   final AlertDialog dialog;

   final FloatingBallMenu parent;

   FloatballDialogClickListener(FloatingBallMenu menu, AlertDialog dialog) {
      parent = menu;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      dialog.dismiss();
      XYLoginCenter.instance();
      XYLoginCenter.showFloatball(StringUtils.gameActivity);
   }
}
