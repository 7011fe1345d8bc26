/*
 * Click listener that opens the phone-binding screen from account management with extra "code" set
 * to "2"; the change-phone listener opens the same screen with "3".
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AccountManagementBindPhoneListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;

    AccountManagementBindPhoneListener(XYAccountManagementActivity accountManagementActivity) {
        this.activity = accountManagementActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.context, XYIsBindPhoneActivity.class).putExtra("code", "2"));
    }
}
