/*
 * Handles a tap on one row of the account-switch list: it collapses the list, shows the tapped
 * account in the collapsed selector and records that row as the activity's selectedIndex. The
 * adapter is kept only to reach its activity, whose views and accounts list this listener changes
 * directly.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.OneKeyAccount;
import com.xy.common.xysdk.util.StringUtils;

class AccountItemClickListener implements View.OnClickListener {
   final XYChangeAccountActivity.AccountAdapter adapter;

   final OneKeyAccount account;

   final int position;

   AccountItemClickListener(XYChangeAccountActivity.AccountAdapter adapter, int position, OneKeyAccount account) {
      this.adapter = adapter;
      this.position = position;
      this.account = account;
   }

   @Override
   public void onClick(View v) {
      adapter.activity.changeLayout.setVisibility(View.VISIBLE);
      adapter.activity.accountList.setVisibility(View.GONE);
      adapter.activity.arrowIcon.setImageBitmap(ImageLoader2.loadBitmap(adapter.activity, "xyyou3_changeaccount_down.png"));
      // The login type comes from the activity's list at this position, but the name comes from
      // the captured account, so both must refer to the same entry. Type "0" shows the raw
      // username with the account icon; any other type formats it with StringUtils.getPhone and
      // shows the phone icon.
      if (TextUtils.equals(adapter.activity.accounts.get(position).getLoginType(), "0")) {
         adapter.activity.accountText.setText(account.getUsername());
         adapter.activity.phoneIcon.setImageBitmap(ImageLoader2.loadBitmap(adapter.activity, "xyyou3_changeaccount_account.png"));
      } else {
         adapter.activity.accountText.setText(StringUtils.getPhone(account.getUsername()));
         adapter.activity.phoneIcon.setImageBitmap(ImageLoader2.loadBitmap(adapter.activity, "xyyou3_changeaccount_phone.png"));
      }
      adapter.activity.selectedIndex = position;
   }
}
