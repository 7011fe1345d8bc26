/*
 * A string callback bound to an XYLoginCenter whose success handler ignores the response; the
 * center is only stored.
 */
package com.xy.common.xysdk.ui;

import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

class CenterStringCallback extends StringCallback {
    final XYLoginCenter center;
    CenterStringCallback(XYLoginCenter center) {
       this.center = center;
    }

    @Override
    public void onSuccess(Response<String> response) {
    }
}
