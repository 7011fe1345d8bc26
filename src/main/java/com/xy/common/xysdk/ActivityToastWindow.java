/*
 * Toast window variant bound to an Activity: it replaces the window manager lookup with the
 * Activity's own window manager. It also builds layout params for a non-focusable, translucent,
 * wrap-content window that uses the platform toast animation.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

public class ActivityToastWindow extends ToastWindow {

    public ActivityToastWindow(Context context) {
        super(context);
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        // Gravity and the x/y offsets come from the ToastWindow base, so position settings made
        // there carry over to this window.
        params.gravity = getGravity();
        params.x = getXOffset();
        params.y = getYOffset();
        return params;
    }

    @Override
    public WindowManager getWindowManager2() {
        // A non-Activity context yields null, because only an Activity exposes a window manager
        // here.
        if (context instanceof Activity) {
            return ((Activity) context).getWindowManager();
        } else {
            return null;
        }
    }

}
