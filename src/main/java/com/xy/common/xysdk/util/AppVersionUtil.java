/*
 * Reads the host app's version name and code from PackageManager, and builds the themed exit
 * confirmation on the "xyyou_dialog_select" layout. The exit path depends on whether XYLoginCenter
 * has a user.
 */
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.ui.XYLoginCenter;

/**
 * The host app's version, and the exit confirmation.
 */
public class AppVersionUtil {

    /**
     * Returns "" when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * "退出" reports the logged-in user offline and ends the process (gameonlineout does both),
     * or ends it at once when nobody is logged in; "取消" closes the dialog.
     */
    public static void showExitDialog(final Activity activity) {
        // Built with default settings, so unlike the pay query dialog this one can be dismissed
        // with the back key.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // After show(): AlertDialog installs its own layout when first shown.
        dialog.setContentView(ResourceHelper.lookupResId(activity, "layout", "xyyou_dialog_select"));
        TextView tvContent = dialog.getWindow().findViewById(ResourceHelper.lookupResId(activity, "id", "xyyou_tv_content_dialog"));
        TextView tvOk = dialog.getWindow().findViewById(ResourceHelper.lookupResId(activity, "id", "xyyou_tv_ok_dialog"));
        TextView tvCancel = dialog.getWindow().findViewById(ResourceHelper.lookupResId(activity, "id", "xyyou_tv_cancel_dialog"));
        tvOk.setText("退出");
        tvCancel.setText("取消");
        // Cancel is filled with mainColor and uses buttonColor text. Exit is outlined in mainColor
        // and uses mainColor text.
        ViewStyleUtils.setTextStyle(tvCancel, XYTheme.buttonSize, XYTheme.buttonColor);
        tvCancel.setBackground(ViewStyleUtils.createBackground(activity, tvCancel, 0, 0, XYTheme.mainColor, XYTheme.UIRadius));
        tvOk.setBackground(ViewStyleUtils.createBorderBackground(activity, 1, XYTheme.mainColor, "", XYTheme.UIRadius));
        ViewStyleUtils.setTextStyle(tvOk, XYTheme.buttonSize, XYTheme.mainColor);
        tvContent.setText("确定退出游戏？");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // This reads XYSdkPresenter.userInfo, which is assumed set whenever getUser
                // returns a user.
                if (XYLoginCenter.getUser() != null) {
                    StringUtils.gameonlineout(activity, "0", XYSdkPresenter.userInfo.id, XYSdkPresenter.userInfo.token, true);
                } else {
                    // finishAffinity also closes the activities below this one in its task, and
                    // System.exit then ends the process.
                    activity.finish();
                    activity.finishAffinity();
                    System.exit(0);
                }
            }
        });
    }
}
