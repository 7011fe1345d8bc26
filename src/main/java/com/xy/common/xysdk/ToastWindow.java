/*
 * Shows the SDK toast layout as its own window, added through the application's WindowManager
 * instead of the system toast queue. setGravity only stores the placement. show cancels any
 * current toast, adds the view with params built from that placement, records itself as current
 * and schedules hideTask on the main-thread handler. cancel removes the pending hide and the view,
 * and clears current if it still points to this instance. A separate static weak reference tracks
 * an activity, so callers can check whether it is still usable.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.xy.common.xysdk.util.ResourceHelper;

import java.lang.ref.WeakReference;

/**
 * A toast drawn through the WindowManager, for when the system will not show toasts (notifications off).
 */
public class ToastWindow implements ToastBuilder {
    /**
     * Time in milliseconds before hideTask removes the window.
     */
    private static final long DURATION = 2000;
    /**
     * Main-looper handler shared by all instances: show posts hideTask on it and cancel removes
     * it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static WeakReference<Activity> topActivity;
    /**
     * At most one window toast shows at a time; show cancels this one before adding a new view.
     */
    private static ToastWindow current;

    protected Context context;
    private final View view;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER;
    private int xOffset;
    private int yOffset;
    private WindowManager windowManager;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public ToastWindow(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(ResourceHelper.lookupResId(context, "layout", "xyyou_toast"), null);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public ToastBuilder setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public int getXOffset() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26 (O), the overlay type is used in place of TYPE_TOAST.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST;
        // The window is neither focusable nor touchable, so key and touch input go to the windows
        // beneath, as with a system toast.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.gravity = gravity;
        params.x = xOffset;
        params.y = yOffset;
        return params;
    }

    public WindowManager getWindowManager2() {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void show() {
        if (current != null) current.cancel();
        windowManager = getWindowManager2();
        // With no WindowManager nothing is shown, and current stays cleared by the cancel above.
        if (windowManager == null) return;
        try {
            windowManager.addView(view, createLayoutParams());
        } catch (RuntimeException e) {
            // Without the overlay permission the window is refused: the toast is dropped.
            return;
        }
        // current and the hide timer are set only after addView succeeds, so a refused window
        // leaves nothing to cancel.
        current = this;
        handler.postDelayed(hideTask, DURATION);
    }

    @Override
    public void cancel() {
        handler.removeCallbacks(hideTask);
        // getParent is non-null only while the view is attached. The check keeps a repeated
        // cancel, or a cancel before show, from removing a view that is not there.
        if (windowManager != null && view.getParent() != null) {
            windowManager.removeViewImmediate(view);
        }
        // current is left alone when a newer toast has already replaced this one.
        if (current == this) current = null;
    }

    public static void attachActivity(Activity activity) {
        // The reference is weak, so it does not keep a finished activity in memory.
        topActivity = new WeakReference<Activity>(activity);
    }

    public static boolean canUseActivityWindow() {
        Activity activity = topActivity == null ? null : topActivity.get();
        return activity != null && !activity.isFinishing();
    }

    /**
     * Cancels the window toast on screen and forgets the tracked activity.
     */
    public static void release() {
        if (current != null) current.cancel();
        topActivity = null;
    }
}
