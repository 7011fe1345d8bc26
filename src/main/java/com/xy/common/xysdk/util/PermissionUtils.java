/*
 * Asks for runtime permissions and handles the result, reporting back through int codes. 0 means
 * nothing more to do: the platform is below M, the permission is granted, or the request code is
 * not handled. 4353 means a request was just sent. 4354 means write-storage access is still denied
 * and the permission dialog activity was opened.
 */
package com.xy.common.xysdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.xy.common.xysdk.ui.PermissionAlertDialogActivity;

/**
 * 权限帮助类
 */

public class PermissionUtils {

    /**
     * Only the first permission decides. If it is granted, the rest are not requested even when
     * denied, and an empty array throws.
     */
    private static int requestPermissionsInternal(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            return 0;
        }

        boolean hasPermission = activity.checkSelfPermission(permissions[0])
                == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            return 0;
        } else {
            activity.requestPermissions(permissions, requestCode);
            return 4353;
        }
    }

    public static int requestPermission(Activity activity, String permission, int requestCode) {
        return requestPermissionsInternal(activity, new String[]{permission}, requestCode);
    }

    /**
     * 权限回调
     */
    public static int onPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return 0;
        }

        // Only request code 4098 is handled. It checks write external storage directly rather than
        // reading permissions or grantResults.
        switch (requestCode) {
            case 4098:
                boolean hasPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
                if (hasPermission) {
                    return 0;
                }else {
                    openPermissionDialog(activity);
                    return 4354;
                }
            default:
                break;
        }
        return 0;
    }


    /**
     * The intent carries no new-task flag, so the context passed here should be an Activity.
     */
    public static void openPermissionDialog(Context context) {
        Intent intent = new Intent(context, PermissionAlertDialogActivity.class);
        context.startActivity(intent);
    }

}
