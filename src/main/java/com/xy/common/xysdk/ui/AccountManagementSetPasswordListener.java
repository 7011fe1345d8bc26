/*
 * Click listener that opens the set-password screen, forwarding StringUtils.isetpass as extra
 * "isetpass"; that static is filled by the account-management response, so it reflects the last
 * successful load.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class AccountManagementSetPasswordListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;
    AccountManagementSetPasswordListener(XYAccountManagementActivity accountManagementActivity) {
        this.activity = accountManagementActivity;
    }
    @Override
    public void onClick(View view) {
        activity.startActivity(
                new Intent(activity.context, XYSetthePasswordActivity.class).putExtra("isetpass", StringUtils.isetpass));
    }
}
