/*
 * Chooses how a toast is shown. NotificationToast is the default, and a window-based toast is used
 * only when all three notification routes fail. Among window toasts, an Activity context gets an
 * ActivityToastWindow when ToastWindow allows it. releaseToasts and initToasts pass through to the
 * static state of the toast classes.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 提供 Toast 实例的工具类
 */

public class ToastFactory {

    /**
     * 创建 Toast 实例
     */
    @SuppressWarnings("WeakerAccess")
    public static ToastBuilder createToast(Context context) {
        // A null context returns null rather than a toast.
        if (context == null) {
            return null;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // 通知不可用且无法使用通知方式时，改用窗口方式
        if (!manager.areNotificationsEnabled() && !NotificationToast.isSupported() && !RomPermissionChecker.check()) {
            if (context instanceof Activity && ToastWindow.canUseActivityWindow()) {
                return new ActivityToastWindow(context);
            }
            return new ToastWindow(context);
        }
        return new NotificationToast(context);

    }

    /**
     * 释放 Toast 持有的引用
     */
    public static void releaseToasts() {
        ToastWindow.release();
        NotificationToast.release();
    }

    public static void initToasts(Activity activity) {
        ToastWindow.attachActivity(activity);
    }

}
