/*
 * Draws both layers as rounded rectangles with a radius of half the view height, reusing one
 * rectangle and one paint. The fill's right edge scales with currentCount / maxCount.
 */
package com.xy.common.xysdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.xy.common.xysdk.data.XYTheme;

/**
 * Rounded progress bar: a grey track filled in the theme colour to current / max.
 */
public class XY_SpringProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float maxCount;
    private float currentCount;

    public XY_SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(float currentCount) {
        // Clamping uses the max at call time, so set the max first: with max still 0,
        // setCurrentCount(50) stores 0.
        this.currentCount = Math.min(currentCount, maxCount);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (maxCount > 0 && currentCount > 0) {
            // For example, width 300, current 25 and max 100 give a fill 75 px wide; with max or
            // current at 0, only the track shows.
            rect.right = getWidth() * currentCount / maxCount;
            paint.setColor(Color.parseColor(XYTheme.mainColor));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
