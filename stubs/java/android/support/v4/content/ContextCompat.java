// Stands in for ContextCompat of the Android support library (support-compat, an AAR): the
// framework permission check it wraps.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
