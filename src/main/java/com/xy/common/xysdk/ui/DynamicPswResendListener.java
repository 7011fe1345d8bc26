/*
 * Calls the activity's openMobileToken on each tap; there is no throttling in this listener.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class DynamicPswResendListener implements View.OnClickListener {
   final XYDynamicPaswActivity activity;

   DynamicPswResendListener(XYDynamicPaswActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.openMobileToken();
   }
}
