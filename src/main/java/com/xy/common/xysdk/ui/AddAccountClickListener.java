/*
 * Opens the login screen from the account-switch screen with isNeedBack set, without finishing the
 * current activity, which stays on the back stack.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AddAccountClickListener implements View.OnClickListener {
   final XYChangeAccountActivity activity;

   AddAccountClickListener(XYChangeAccountActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.startActivity(new Intent(activity, XYLoginThemeActivity.class).putExtra("isNeedBack", true));
   }
}
