/*
 * Fills the login form from the saved account picked in the dropdown, then closes the popup.
 */
package com.xy.common.xysdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.xy.common.xysdk.data.XYAccount;

import java.util.ArrayList;

class AccountSelectListener implements AdapterView.OnItemClickListener  {
    final XYLoginDialogActivity activity;
    final ArrayList accounts;
    AccountSelectListener(XYLoginDialogActivity activity, ArrayList accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position indexes accounts directly, so the list must keep the same order as the
        // popup's rows.
        this.activity.accountEdit.setText(((XYAccount)this.accounts.get(i)).account);
        this.activity.passwordEdit.setText(((XYAccount)this.accounts.get(i)).password);
        this.activity.accountPopupWindow.dismiss();
    }
}
