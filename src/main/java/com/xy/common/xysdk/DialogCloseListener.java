/*
 * Close-button handler for the captcha dialog: dismisses it but leaves the manager's dialog field
 * set.
 */
package com.xy.common.xysdk;

import android.view.View;

class DialogCloseListener implements android.view.View.OnClickListener {
    final RiskControlManager manager;

    DialogCloseListener(RiskControlManager manager) {
        this.manager = manager;
    }

    public void onClick(View view) {
        if (manager.dialog != null) {
            manager.dialog.dismiss();
        }
    }
}
