package com.xy.common.xysdk.ui;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    LoginClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Controls are locked and the spinner shown before the account request, so the button cannot be
        // pressed again meanwhile.
        this.activity.accountSwitch.setEnabled(false);
        this.activity.actionButton.setEnabled(false);
        this.activity.switchLayout.setEnabled(false);
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.requestRegisterAccount();
    }
}
