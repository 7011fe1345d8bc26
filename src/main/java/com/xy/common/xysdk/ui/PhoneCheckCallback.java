/*
 * Receives the result of the SMS request made by PhoneCheckClickListener, and both outcomes reset
 * the code boxes to empty with the first focused. Success also stores the returned string as
 * savedPhone, which BindMobileClickListener later sends as verifyId, and moves the activity to
 * step 8.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;

class PhoneCheckCallback implements XY2CodeCallback {

    final PhoneCheckClickListener owner;

    PhoneCheckCallback(PhoneCheckClickListener phoneCheckClickListener) {
        this.owner = phoneCheckClickListener;
    }

    @Override
    public void fail() {
        this.owner.activity.codeView.clearCode();
        this.owner.activity.codeView.setFocus(0);
    }

    @Override
    public void success(String str) {
        this.owner.activity.codeView.clearCode();
        this.owner.activity.codeView.setFocus(0);
        this.owner.activity.savedPhone = str;
        this.owner.activity.skipStep(8);
    }
}
