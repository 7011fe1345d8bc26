/*
 * Logs the ForgetMethod-selfHelp click event with an empty user id, then calls the activity's
 * checkUserStatus with 2.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class ForgetPwSelfHelpClickListener implements View.OnClickListener {
   final XYForgetPWActivity activity;

   ForgetPwSelfHelpClickListener(XYForgetPWActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      StringUtils.openisclick(activity, "1", "", "ForgetMethod-selfHelp", "1");
      activity.checkUserStatus(2);
   }
}
