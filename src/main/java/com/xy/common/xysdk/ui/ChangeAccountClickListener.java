/*
 * Leaves the recovery screen for the account switcher. Pending handler message 0 is removed first
 * so a delayed message queued by this flow cannot fire after the activity is gone.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class ChangeAccountClickListener implements View.OnClickListener {
    final XYForgetPWActivity activity;

    ChangeAccountClickListener(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.removeMessages(0);
        Intent intent = new Intent(activity, XYChangeAccountActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
