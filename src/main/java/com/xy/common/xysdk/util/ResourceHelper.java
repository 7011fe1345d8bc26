/*
 * Looks up resource ids by type and name in the app's own package. Every getInstance call with a
 * non-null context resets the shared static Resources, package name and application context. The
 * instance itself holds no state, and a null context keeps whatever was set before.
 */
package com.xy.common.xysdk.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceHelper {
    private static String packageName;
    private static Resources resources;
    private static Context appContext;

    private ResourceHelper() {
    }

    private static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
            resources = appContext.getResources();
            packageName = appContext.getPackageName();
        }
    }

    private static class Holder {
        private static ResourceHelper instance = new ResourceHelper();
    }

    public static ResourceHelper getInstance(Context context) {
        ResourceHelper instance = Holder.instance;
        init(context);
        return Holder.instance;
    }

    /**
     * Returns 0 if no context was ever given; Resources.getIdentifier also returns 0 when the name
     * is not found.
     */
    public int getIdentifier(String type, String name) {
        if (resources != null) {
            return resources.getIdentifier(name, type, packageName);
        }
        return 0;
    }

    /**
     * nameOrId is used only as a resource name. For example, type "layout" and name "xy_login"
     * become getIdentifier("xy_login", "layout", packageName).
     */
    public static int lookupResId(Context context, String type, String nameOrId) {
        return ResourceHelper.getInstance(context).getIdentifier(type, nameOrId);
    }

}
