/*
 * Lays out and paints one tag in place of its text. getSize reserves the width, and draw fills a
 * rounded rectangle and writes the text over it. Both are measured from a pad of a quarter of the
 * text size.
 */
package com.xy.common.xysdk.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a small rounded tag (text colour on a background colour), set off by a margin.
 */
public class MarginTagSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;

    public MarginTagSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text plus three pads: a left margin and both inner sides. For example,
        // text 60 px wide at size 40 gives 60 + 30 = 90.
        float pad = paint.getTextSize() / 4;
        return (int) (paint.measureText(text, start, end) + pad * 3);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float pad = paint.getTextSize() / 4;
        int oldColor = paint.getColor();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        RectF tag = new RectF(x + pad, y + metrics.ascent, x + pad * 3 + paint.measureText(text, start, end), y + metrics.descent);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(tag, pad, pad, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + pad * 2, y, paint);
        // Restores the shared paint's colour for the text that follows the span.
        paint.setColor(oldColor);
    }
}
