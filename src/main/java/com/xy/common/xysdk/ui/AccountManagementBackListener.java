/*
 * Click listener that finishes the account-management activity it was built with, returning to the
 * screen beneath it.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class AccountManagementBackListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;
    AccountManagementBackListener(XYAccountManagementActivity accountManagementActivity) {
        this.activity = accountManagementActivity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
