package com.xy.common.xysdk.util;

import android.os.Handler;

/**
 * What HttpGetTask and HttpResponseHandler report to: the result handler, the listener and the
 * request's action name.
 */
public class XYHttpUtils {

    public interface EctListener {
        void onResult(String action, ApiResponse response);

        void onStringResult(String action, String result);
    }

    final Handler handler = new HttpResponseHandler(this);
    EctListener mEctListener;
    String action;
}
