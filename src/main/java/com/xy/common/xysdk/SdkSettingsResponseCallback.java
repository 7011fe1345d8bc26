/*
 * Handles the encrypted SDK-settings reply. The payload is decrypted with the key sent alongside
 * it and parsed into XY2Settings. The settings are then published on XYSdkPresenter, the theme and
 * window setup are applied, and control either passes to autoLogin or releases
 * OneClickLoginManager's init latch here. Every exit, including a decryption failure or a network
 * error, ends in one of those two.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XY2Settings;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.ui.OneClickLoginManager;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

import java.util.Arrays;

/**
 * Stores the SDK settings fetched at start-up, applies them and runs the one-click step. The init
 * latch is released once on every path: by the one-click step, or here.
 */
final class SdkSettingsResponseCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    /**
     * Context used for the theme and for auto-login. It is kept apart from the context passed to
     * the base class.
     */
    final Context context;

    SdkSettingsResponseCallback(TypeToken<XYCommonResp<EncryptedPayload>> token, Context context, Context context1) {
        super(token, context);
        this.context = context1;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> resp = response.body();
        XY2Settings settings = null;
        // A null body, an unsuccessful reply, a decryption error or malformed JSON all leave
        // settings null, and that path only releases the latch.
        try {
            if (resp.isSuccess()) {
                settings = new Gson().fromJson(StringUtils.AESdecrypt(resp.result.data, resp.result.key), XY2Settings.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (settings == null) {
            OneClickLoginManager.getInstance().releaseInitLatch();
            return;
        }
        XYSdkPresenter.settings = settings;
        XYSdkPresenter.isSdkSettings = true;
        // A failure in the theme or window setup is logged and does not stop the login step.
        try {
            XYLoginCenter.instance().XYTheme(context, settings.XYTheme);
            XYSdkPresenter.initShowWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // autoLogin releases the latch for "0", "1" and "2" only.
        if (context instanceof Activity && Arrays.asList("0", "1", "2").contains(settings.autologin)) {
            try {
                XYSdkPresenter.autoLogin((Activity) context);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OneClickLoginManager.getInstance().releaseInitLatch();
    }

    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        // A network error releases the latch after the base class's error handling has run.
        super.onError(response);
        OneClickLoginManager.getInstance().releaseInitLatch();
    }
}
