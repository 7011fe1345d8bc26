/*
 * Wraps a system Toast around the SDK's inflated toast layout and exposes it as a ToastBuilder.
 * The constructor inflates the layout and sets it as the toast's view, with a short duration. show
 * records the toast in a static slot, so the static release can later cancel whichever toast was
 * shown last.
 */
package com.xy.common.xysdk;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.xy.common.xysdk.util.ResourceHelper;

/**
 * A system Toast carrying the SDK's toast layout.
 */
public class NotificationToast implements ToastBuilder {
    /**
     * Shared by all instances: it holds the toast shown most recently by any builder, so release
     * can cancel it without a reference to that builder.
     */
    private static Toast current;
    private final Toast toast;
    private final View view;

    public NotificationToast(Context context) {
        view = LayoutInflater.from(context).inflate(ResourceHelper.lookupResId(context, "layout", "xyyou_toast"), null);
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public ToastBuilder setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public void show() {
        // Recorded before showing. A later show from another instance overwrites it, so release
        // reaches only the newest toast.
        current = toast;
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }

    /**
     * From Android 10 the system shows a foreground app's toasts even with its notifications off.
     */
    public static boolean isSupported() {
        // Q is API level 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * The slot is cleared after cancelling, so a second call does nothing.
     */
    public static void release() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
