/*
 * Converts a dp radius to pixels once. transform then draws the source through a clamped
 * BitmapShader into a rounded rectangle of the same size.
 */
package com.xy.common.xysdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Image transformation that rounds the corners by a radius in dp (0 leaves the image as it is).
 */
public class RoundedCornerTransform {
    private final float radius;

    public RoundedCornerTransform(Context context, int radiusDp) {
        // For example, 8 dp at density 3 gives a 24 px radius.
        this(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    protected RoundedCornerTransform(float radiusPx) {
        this.radius = radiusPx;
    }

    public Bitmap transform(Bitmap source) {
        if (radius <= 0) {
            // Returns the source itself, not a copy.
            return source;
        }
        // A new ARGB_8888 bitmap starts transparent, so the cut-off corners stay clear.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }
}
