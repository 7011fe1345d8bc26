/*
 * Moves the set-password flow to step 2 when the bound view is clicked.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ShowStep2ClickListener implements View.OnClickListener {
   final XYSetthePasswordActivity activity;

   ShowStep2ClickListener(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.goToStep(2);
   }
}
