/*
 * Click listener that opens the phone-binding screen with extra "code" set to "3", where the
 * bind-phone listener sends "2" to the same activity.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AccountManagementChangePhoneListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;
    AccountManagementChangePhoneListener(XYAccountManagementActivity accountManagementActivity) {
        this.activity = accountManagementActivity;
    }
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.context, XYIsBindPhoneActivity.class).putExtra("code", "3"));
    }
}
