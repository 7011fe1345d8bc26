// Stands in for Glide's obfuscated Util (com.bumptech.glide.util.i): a = assertMainThread, b = isOnMainThread, c = isOnBackgroundThread.
package com.bumptech.glide.util;

import android.os.Looper;

public final class i {
    private i() {
    }

    public static void a() {
        if (!b()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static boolean b() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean c() {
        return !b();
    }
}
