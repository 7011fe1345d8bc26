/*
 * Confirms removal of one saved account. It closes the dialog, drops the row from the activity's
 * list and the account from its store, then keeps the selection consistent. With no accounts left,
 * it opens the login screen and finishes the activity.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.util.StringUtils;

class RemoveAccountClickListener implements View.OnClickListener {
   final String account;

   final XYChangeAccountActivity activity;

   final int position;

   RemoveAccountClickListener(XYChangeAccountActivity activity, int position, String account) {
      this.activity = activity;
      this.position = position;
      this.account = account;
   }

   @Override
   public void onClick(View v) {
      activity.deleteDialog.dismiss();
      // The row is removed by position, so position must still match the row the dialog was opened
      // for.
      activity.accounts.remove(position);
      activity.accountStore.removeAccount(account);
      if (activity.accounts != null && activity.accounts.size() != 0) {
         activity.adapter.notifyDataSetChanged();
         // Removing the selected row selects the first remaining account and redraws the selector.
         // Removing a row above it shifts the index down: with selectedIndex 3, removing position
         // 1 makes it 2, and removing position 5 leaves it at 3.
         if (position == activity.selectedIndex) {
            activity.selectedIndex = 0;
            if (TextUtils.equals(activity.accounts.get(0).getLoginType(), "0")) {
               (activity.accountText).setText((activity.accounts.get(0)).getUsername());
               (activity.phoneIcon).setImageBitmap(ImageLoader2.loadBitmap(activity, "xyyou3_changeaccount_account.png"));
            } else {
               (activity.accountText).setText(StringUtils.getPhone((activity.accounts.get(0)).getUsername()));
               (activity.phoneIcon).setImageBitmap(ImageLoader2.loadBitmap(activity, "xyyou3_changeaccount_phone.png"));
            }
         } else if (activity.selectedIndex > position) {
            activity.selectedIndex = activity.selectedIndex - 1;
         }
         // The arrow that opens the list is hidden when exactly one account remains and shown
         // otherwise.
         if (activity.accounts.size() == 1) {
            (activity.arrowIcon).setVisibility(View.GONE);
         } else {
            (activity.arrowIcon).setVisibility(View.VISIBLE);
         }
      } else {
         activity.startActivity(new Intent(activity, XYLoginThemeActivity.class));
         activity.finish();
      }
   }
}
