/*
 * Click listener that starts the account-cancel activity, using the account-management activity's
 * context field as the intent's origin and passing no extras.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AccountManagementCancelListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;
    AccountManagementCancelListener(XYAccountManagementActivity accountManagementActivity) {
        this.activity = accountManagementActivity;
    }
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.context, XYAccountCancelActivity.class));
    }
}
