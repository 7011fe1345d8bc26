// Stands in for SmAntiFraud of the Shumei device-fingerprint SDK (not rebuilt): a stable device id
// made from the device's ANDROID_ID and the app, handed out after create.
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;
import android.view.MotionEvent;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The id is made and reported to the registered callback synchronously inside create, and onError
 * is never called, whereas the SDK gets the id from its server and reports it later.
 */
public final class SmAntiFraud {
    private static IServerSmidCallback serverIdCallback;
    private static String deviceId = "";

    private SmAntiFraud() {
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    public static void create(Context context, SmOption option) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + "/" + context.getPackageName() + "/" + option.organization;
        deviceId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        if (serverIdCallback != null) {
            serverIdCallback.onSuccess(deviceId);
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void track(String name, String value, MotionEvent event) {
    }

    public interface IServerSmidCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    public static class SmOption {
        String organization;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
        }

        public void setPublicKey(String publicKey) {
        }

        public void setArea(String area) {
        }
    }
}
