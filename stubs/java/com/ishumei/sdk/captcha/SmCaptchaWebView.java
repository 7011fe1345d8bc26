// Stands in for SmCaptchaWebView of the Shumei captcha SDK (not rebuilt): an empty WebView that
// reports to its listener the answer a test has set with setResult, once, and nothing otherwise.
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.UUID;

public class SmCaptchaWebView extends WebView {
    public static final int SMCAPTCHA_SUCCESS = 0;
    private static Integer resultCode;
    private static boolean resultPass;

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    // For tests: the next captcha ends with onSuccess(rid, pass) when code is SMCAPTCHA_SUCCESS,
    // else with onError(code).
    public static void setResult(int code, boolean pass) {
        resultCode = code;
        resultPass = pass;
    }

    public int initWithOption(SmOption option, final ResultListener listener) {
        final Integer code = resultCode;
        final boolean pass = resultPass;
        resultCode = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
                if (code == null) {
                    return;
                }
                if (code == SMCAPTCHA_SUCCESS) {
                    listener.onSuccess(UUID.randomUUID().toString(), pass);
                } else {
                    listener.onError(code);
                }
            }
        });
        return SMCAPTCHA_SUCCESS;
    }

    public interface ResultListener {
        void onReady();

        void onError(int code);

        void onSuccess(CharSequence rid, boolean pass);
    }

    public static class SmOption {

        public void setOrganization(String organization) {
        }

        public void setAppId(String appId) {
        }

        public void setMode(String mode) {
        }
    }
}
