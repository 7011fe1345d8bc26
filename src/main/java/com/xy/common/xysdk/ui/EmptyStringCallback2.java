/*
 * A stateless string callback whose success handler discards the response.
 */
package com.xy.common.xysdk.ui;

import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

final class EmptyStringCallback2 extends StringCallback {
    EmptyStringCallback2() {
    }

    @Override
    public void onSuccess(Response<String> response) {
    }
}
