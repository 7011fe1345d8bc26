/*
 * Receives the send result from SendSmsClickListener. On success it clears the code boxes, focuses
 * the first one and moves the activity to step 4; failure does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;

class SendSmsCallback implements XY2CodeCallback {
    final SendSmsClickListener owner;

    SendSmsCallback(SendSmsClickListener sendSmsClickListener) {
        this.owner = sendSmsClickListener;
    }

    @Override
    public void fail() {
    }

    @Override
    public void success(String str) {
        this.owner.activity.codeView.clearCode();
        this.owner.activity.codeView.setFocus(0);
        this.owner.activity.skipStep(4);
    }
}
