/*
 * Loads the update tip text for the download screen. A successful response is decrypted, parsed
 * into UpdateTipsData on the activity, and its tips are shown in problemText.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.UpdateTipsData;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

/**
 * 更新提示网络回调
 */
class UpdateTipsJsonCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final DownloadUpActivity activity;

    UpdateTipsJsonCallback(DownloadUpActivity activity, TypeToken typeToken, Context context) {
        super(typeToken, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp xyCommonResp = response.body();
        // Failed responses are ignored, and the text stays as it was.
        if (response.body().isSuccess()) {
            // Decryption runs outside the try block, so only parsing and the view update are
            // guarded by its catch.
            String res = (StringUtils.AESdecrypt(((EncryptedPayload) xyCommonResp.result).data, ((EncryptedPayload) xyCommonResp.result).key));
            try {
                Gson gson = new Gson();
                activity.tipsData = gson.fromJson(res, UpdateTipsData.class);
                // Null or empty tips leave problemText unchanged and log an error instead.
                if (!TextUtils.isEmpty(activity.tipsData.tips)) {
                    activity.problemText.setText(activity.tipsData.tips);
                } else {
                    SdkLog.logError("未获取到提示文案");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
