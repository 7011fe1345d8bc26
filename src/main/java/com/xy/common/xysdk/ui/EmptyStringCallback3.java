/*
 * String callback whose success handler ignores the reply, for requests whose response is not
 * used.
 */
package com.xy.common.xysdk.ui;

import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

/**
 * 空字符串回调 - onSuccess不做任何操作
 */
final class EmptyStringCallback3 extends StringCallback {

    @Override
    public void onSuccess(Response<String> response) {
    }
}
