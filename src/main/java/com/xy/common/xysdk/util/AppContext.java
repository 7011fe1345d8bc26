package com.xy.common.xysdk.util;

import android.content.Context;

/**
 * The application context, for code that has none at hand (set by XYSdkPresenter.init).
 */
public class AppContext {
    public static Context context;
}
