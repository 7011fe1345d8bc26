/*
 * Handles the reply to the risk control mobile code request that LoginClickListener2 sends when
 * the mobile type is "3". On success it clears the code view, focuses its first box and switches
 * the activity to page 10. Otherwise it shows the server message as a short toast.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.ys.soul.model.Response;

    class LoginCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
        final LoginClickListener2 outer;

        LoginCallback(LoginClickListener2 outer, TypeToken typeToken, Context context) {
            super(typeToken, context);
            this.outer = outer;
        }

        @Override
        public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
            // The base class handling runs before the body is read here.
            super.onSuccess(response);
            if (response.body().isSuccess()) {
                outer.activity.codeView.clearCode();
                outer.activity.codeView.setFocus(0);
                outer.activity.setPage(10);
            } else {
                Toast.makeText(outer.activity, response.body().msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
