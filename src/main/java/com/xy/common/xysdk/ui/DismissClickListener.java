/*
 * Closes the activity's delete dialog and changes nothing else, the cancel path beside
 * RemoveAccountClickListener.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
   final XYChangeAccountActivity activity;

   DismissClickListener(XYChangeAccountActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.deleteDialog.dismiss();
   }
}
