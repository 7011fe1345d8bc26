// Stands in for the vendor's floating-window library com.ys.floatingitem: dp to pixels.
package com.ys.floatingitem;

import android.content.Context;

public final class DpUtils {
    private DpUtils() {
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
