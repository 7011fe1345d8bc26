package com.xy.common.xysdk.util;

import android.content.Context;

/**
 * dp to pixels, rounded half up.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
