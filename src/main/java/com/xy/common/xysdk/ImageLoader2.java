/*
 * Reads a theme image from the app's assets, at the mutable static prefix themeDir plus the given
 * name, and decodes it into a Bitmap. The Drawable variant wraps that same bitmap with the
 * context's resources.
 */
package com.xy.common.xysdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Theme images from assets: themeDir + name. Returns null when the theme has no such image.
 */
public class ImageLoader2 {
    public static String themeName = "xy3default";
    /**
     * Keeps its trailing slash because the name is appended directly; this class reads only
     * themeDir.
     */
    public static String themeDir = "xy3default/";

    public static Bitmap loadBitmap(Context context, String name) {
        try (InputStream in = context.getAssets().open(themeDir + name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing asset or a read error gives null; BitmapFactory also returns null for data
            // it cannot decode, and loadDrawable then returns null too.
            return null;
        }
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadBitmap(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
