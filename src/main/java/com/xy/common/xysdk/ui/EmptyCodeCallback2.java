/*
 * Code callback whose success and failure both do nothing, for callers that need an
 * XY2CodeCallback but ignore the outcome.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;

class EmptyCodeCallback2 implements XY2CodeCallback {
    final BindPhoneCallback parent;

    EmptyCodeCallback2(BindPhoneCallback parent) {
        this.parent = parent;
    }

    @Override
    public void success(String verifyId) {
    }

    @Override
    public void fail() {
    }
}
