/*
 * Handles the anti-addiction check before payment. On a successful response it decrypts the AES
 * payload and stores the remaining amount. It then shows the anti-addiction dialog or opens the
 * pay frame, depending on status. An unsuccessful response does nothing.
 */
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYPayDialogActivity;
import com.ys.soul.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class AntiAddictionCallback2 extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final Activity activity;

    AntiAddictionCallback2(TypeToken token, Context context, Activity activity) {
        super(token, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> result = (XYCommonResp) response.body();
        if ((response.body()).isSuccess()) {
            // The payload's data is decrypted with the key sent alongside it in the same response.
            String decrypted_data = StringUtils.AESdecrypt(result.result.data, result.result.key);
            try {
                JSONObject jsonObject = new JSONObject(decrypted_data);
                int status = Integer.parseInt(jsonObject.getString("status"));
                // Stored before the status check, so the amount is updated whichever branch
                // follows; a missing field throws JSONException and nothing is shown.
                StringUtils.remainingamount = jsonObject.getString("money");
                // Any non-zero status, e.g. 1, opens the dialog with that status in both status
                // arguments and returns before the pay frame.
                if (status != 0) {
                   XYLoginCenter.instance().AntiAddictionDialog(activity, 6, 3, status, status, 0);
                    StringUtils.antiAddictionType = 3;
                    return;
                }
                XYPayDialogActivity.showPayFrame();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
