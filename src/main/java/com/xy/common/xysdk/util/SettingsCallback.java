/*
 * Handles the settings response: decrypts the AES payload and stores it as
 * XYSdkPresenter.settings. It then either opens the user agreement screen or reports success
 * through StringUtils.xy2UserAgreementCallback. Nothing happens when the response is not
 * successful, and an exception in these steps is printed with no callback.
 */
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XY2Settings;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYUserAgreementActivity;
import com.ys.soul.model.Response;

final class SettingsCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final Activity activity;

    SettingsCallback(TypeToken token, Context context, Activity activity) {
        super(token, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> result = (XYCommonResp)response.body();

        if ((response.body()).isSuccess()) {
            try {
                String decrypt = StringUtils.AESdecrypt(result.result.data, result.result.key);
                  // Stored before the checks, so the parsed settings stay available even when no
                  // agreement screen is shown.
                  XYSdkPresenter.settings = (new Gson()).fromJson(decrypt, XY2Settings.class);
                // The agreement screen is considered only when all three fields are present and
                // agreementSet is exactly "2"; any other value takes the else branch straight to
                // the callback.
                if (XYSdkPresenter.settings != null && XYSdkPresenter.settings.agreementSet != null &&  XYSdkPresenter.settings.agreementUrl != null &&  XYSdkPresenter.settings.privacyUrl != null && XYSdkPresenter.settings.agreementSet.equals("2")) {
                    if (PreferenceUtils.getUserAgreem(this.activity) == 0) {
                        // Applies settings.XYTheme before starting the agreement activity; skipped
                        // once isXYTheme is already set.
                        if (!XYLoginCenter.instance().isXYTheme) {
                            XYLoginCenter.instance().XYTheme(this.activity,  XYSdkPresenter.settings.XYTheme);
                        }

                        // The callback is not called on this path; only a stored agreement value
                        // other than 0 reaches it directly.
                        this.activity.startActivity((new Intent(this.activity, XYUserAgreementActivity.class)).putExtra("code", "2"));
                    } else if (StringUtils.xy2UserAgreementCallback != null) {
                        StringUtils.xy2UserAgreementCallback.success();
                    }

                } else {
                    if ( StringUtils.xy2UserAgreementCallback == null) {
                        return;
                    }
                     StringUtils.xy2UserAgreementCallback.success();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
