package com.xy.common.xysdk.util;

import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

/**
 * The register log reply is ignored. Only onSuccess is overridden, and it is empty.
 */
final class RegLogCallback extends StringCallback {
    @Override
    public void onSuccess(Response<String> response) {
    }
}
