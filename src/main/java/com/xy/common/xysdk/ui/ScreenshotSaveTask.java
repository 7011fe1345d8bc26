/*
 * Captures the activity's screen and saves it to the gallery. On success it sets
 * permissionRequested, shows a toast that the account screenshot was saved, and restarts the login
 * timer. On failure it clears the flag, resets the button text and suggests that the user take a
 * screenshot.
 */
package com.xy.common.xysdk.ui;

import android.graphics.Bitmap;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.ScreenshotUtils;

class ScreenshotSaveTask implements Runnable {
    final XYLoginThemeActivity activity;
    ScreenshotSaveTask(XYLoginThemeActivity activity) { this.activity = activity; }

    public void run() {
        activity.dismissLoading();
        Bitmap bitmap = ScreenshotUtils.captureScreen(activity);
        // A null capture counts as failure, and saveBitmap is not called.
        boolean success = (bitmap != null) && ScreenshotUtils.saveBitmap(activity, bitmap);
        if (success) {
            activity.permissionRequested = true;
            try {
                ToastUtils.showToast(activity, "账号截图已保存到系统相册");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Calling cancel before start restarts the countdown from its full length instead of
            // leaving it where it stopped.
            activity.loginTimer.cancel();
            activity.loginTimer.start();
        } else {
            activity.permissionRequested = false;
            activity.actionButton.setText("开始游戏");
            try {
                ToastUtils.showToast(activity, "建议您截图保存账号");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
