// Stands in for CtAuth of the China Telecom one-click sign-in SDK (not rebuilt). It answers
// "not available" unless a test has set an access code with setAccessCode; then pre-login and the
// auth page answer with that code.
package cn.com.chinatelecom.account.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    private static String accessCode;

    private CtAuth() {
    }

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    // For tests: the access code the service hands out, or null for "not available".
    public static void setAccessCode(String code) {
        accessCode = code;
    }

    public static String getCtPrivacyUrl() {
        return "";
    }

    public void init(Context context, String appId, String appKey, boolean debug) {
    }

    // Both answer later on the main thread, as the service answers over the network.
    public void requestPreLogin(Object setting, ResultListener listener) {
        post(answer(-1, false), listener);
    }

    public void openMiniAuthActivity(Context context, AuthPageConfig pageConfig, AuthViewConfig viewConfig,
                                     final ResultListener listener) {
        post(answer(80200, true), listener);
    }

    private static void post(final String result, final ResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    public void finishMiniAuthActivity() {
    }

    private static String answer(int failCode, boolean withAuthCode) {
        try {
            if (accessCode == null) {
                return new JSONObject().put("result", failCode).put("msg", "not available").toString();
            }
            JSONObject data = new JSONObject().put("operatorType", "CT").put("expiredTime", 3600)
                    .put("accessCode", accessCode);
            if (withAuthCode) {
                data.put("authCode", UUID.randomUUID().toString());
            }
            return new JSONObject().put("result", 0).put("data", data.toString()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
