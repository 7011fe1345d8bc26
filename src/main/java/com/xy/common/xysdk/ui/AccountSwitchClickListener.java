/*
 * Asks the activity to show its delete dialog for this row's username and position; the position
 * must still match the row when that dialog is confirmed.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.OneKeyAccount;

class AccountSwitchClickListener implements View.OnClickListener {
   final XYChangeAccountActivity.AccountAdapter adapter;

   final OneKeyAccount account;

   final int position;

   AccountSwitchClickListener(XYChangeAccountActivity.AccountAdapter adapter, OneKeyAccount account, int position) {
      this.adapter = adapter;
      this.account = account;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      adapter.activity.showDeleteDialog(account.getUsername(), position);
   }
}
