/*
 * String callback whose onSuccess does nothing, so the response of any request given this callback
 * is discarded.
 */
package com.xy.common.xysdk.ui;

import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

class EmptyStringCallback extends StringCallback {

    final XYLoginCenter loginCenter;

    EmptyStringCallback(XYLoginCenter loginCenter) {
        this.loginCenter = loginCenter;
    }

    @Override
    public void onSuccess(Response<String> paramResponse) {
    }
}
