/*
 * Handles the pay-config HTTP response. On success it AES-decrypts the payload with the key sent
 * alongside it and parses the text into XYPayCenter.config. Whether or not that parse ran, it then
 * calls configLoaded, builds the web view, and either shows the notice dialog or starts the update
 * check. Both the success and error paths count down initLatch, so a thread waiting on it is
 * released however the request ends.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYConfig;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

/**
 * 支付配置回调
 */
class PayConfigCallback extends JsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYPayCenter center;
    final Activity activity;
    final String gameId;
    
    PayConfigCallback(XYPayCenter center, TypeToken<XYCommonResp<EncryptedPayload>> typeToken, Activity activity, String gameId) {
        super(typeToken);
        this.center = center;
        this.activity = activity;
        this.gameId = gameId;
    }
    
    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> resp = response.body();
        // On a non-success body, center.config keeps whatever value it already had, and every step
        // below uses that value.
        if (response.body().isSuccess()) {
            String configStr = StringUtils.AESdecrypt(
                    resp.result.data, resp.result.key);
            
            Gson configGson = new Gson();
            center.config = configGson.fromJson(configStr, XYConfig.class);
        }
        
        XYPayCenter.configLoaded(activity, center.config);
        center.createWebView(activity);
        
        // center.config must be non-null here, including when the body was not a success. An empty
        // notice skips the dialog and goes straight to the update check.
        if (!TextUtils.isEmpty(center.config.notice)) {
            center.showNoticeDialog(activity, center.config.noticeTitle, center.config.notice);
        } else {
            XYSdkPresenter.checkUpdate(activity, gameId);
        }
        
        if (center.initLatch != null) {
            center.initLatch.countDown();
        }
    }
    
    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        // On a network error the config is neither loaded nor applied; only the update check runs.
        XYSdkPresenter.checkUpdate(activity, gameId);
        if (center.initLatch != null) {
            center.initLatch.countDown();
        }
    }
}
