/*
 * Leaves the auto-login screen for XYChangeAccountActivity when clicked, then finishes the
 * auto-login screen.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AutoLoginChangeAccountListener implements View.OnClickListener {
    final XYAutoLoginActivity activity;

    AutoLoginChangeAccountListener(XYAutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showLoadingDialog();
        // Pending what-0 messages are removed first, so the handler delivers none of them after
        // the switch.
        this.activity.handler.removeMessages(0);
        this.activity.startActivity(new Intent(this.activity, XYChangeAccountActivity.class));
        this.activity.dismissLoading();
        this.activity.finish();
    }
}
