/*
 * Empty handler for the payment report; replies are discarded.
 */
package com.xy.common.xysdk.util;

import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

final class PayLogCallback extends StringCallback {
    @Override
    public void onSuccess(Response<String> response) {
    }
}
