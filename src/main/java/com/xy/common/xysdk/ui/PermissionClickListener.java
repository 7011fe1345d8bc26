/*
 * Opens the QR scanner when clicked. Where runtime permissions apply, it first checks camera and
 * external storage read access and requests them if either is missing. Where they do not apply, it
 * opens the scanner at once.
 */
package com.xy.common.xysdk.ui;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

class PermissionClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    PermissionClickListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This starts at 0, so if the package lookup fails the runtime check below is skipped and
        // the scanner opens directly.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = activity.getPackageManager().getPackageInfo(
                    this.activity.getPackageName(), 0);
            // Runtime permissions are checked only when both the device and the app's target SDK
            // are at least Android 6.0 (API 23).
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
        }
        //android6.0以上动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
            // Both permissions must be granted; if either is missing, the whole permissions array
            // of the activity is requested.
            if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                //调用原生二维码扫码功能
                activity.openScanner();
            } else {
                // The scanner is not opened on this path, and the activity gets the result in
                // onRequestPermissionsResult with request code 4102.
                this.activity.requestPermissions(this.activity.permissions, 4102);
            }

        } else {
            //调用原生二维码扫码功能
            activity.openScanner();
        }

    }
}
