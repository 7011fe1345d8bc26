/*
 * Handles the reply to sending a mobile code during the risk check. After the base handling it
 * shows the server message as a short toast on failure, or moves the activity to page 10 on
 * success.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.ys.soul.model.Response;

class VerifyRequestCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final ThirdVerifyCallback parent;
    VerifyRequestCallback(ThirdVerifyCallback parent, TypeToken type, Context ctx) {
        super(type, ctx); this.parent = parent;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // The base onSuccess runs first, so its handling applies to both outcomes.
        super.onSuccess(response);
        if (!response.body().isSuccess()) {
            Toast.makeText(parent.activity, response.body().msg, Toast.LENGTH_SHORT).show();
            return;
        }
        parent.activity.setPage(10);
    }
}
