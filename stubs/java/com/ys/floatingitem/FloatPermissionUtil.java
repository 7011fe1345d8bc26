// Stands in for the vendor's floating-window library com.ys.floatingitem: the overlay permission.
package com.ys.floatingitem;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class FloatPermissionUtil {
    private FloatPermissionUtil() {
    }

    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
