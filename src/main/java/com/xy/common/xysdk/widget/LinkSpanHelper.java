/*
 * Builds a SpannableString from text, colours one or two ranges with the same parsed colour
 * through mark, and attaches a LinkSpan over the tappable range before setting the text. Ranges
 * are end-exclusive indexes into text: in "Agree to Terms and Privacy", [9, 14) is "Terms" and
 * [19, 26) is "Privacy".
 */
package com.xy.common.xysdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Sets text with [start, end) (and [start2, end2) when hasSecond) in a colour, bold when bold is
 * set; the listener, if any, is called by a tap on the second range, or on the first without one.
 */
public class LinkSpanHelper {

    public static void setLinkSpan(Context context, TextView view, String text, boolean bold, String color, int start, int end,
                                   int reserved, boolean hasSecond, int start2, int end2, View.OnClickListener listener) {
        SpannableString span = new SpannableString(text);
        // Color.parseColor throws IllegalArgumentException on an unparsable string, before any
        // span is set.
        int textColor = Color.parseColor(color);
        mark(span, textColor, bold, start, end);
        if (hasSecond) {
            mark(span, textColor, bold, start2, end2);
        }
        if (listener != null) {
            span.setSpan(new LinkSpan(listener, textColor), hasSecond ? start2 : start, hasSecond ? end2 : end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        view.setText(span);
    }

    /**
     * Bold is a separate StyleSpan over the same range, added only when asked for.
     */
    private static void mark(SpannableString span, int color, boolean bold, int start, int end) {
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static class LinkSpan extends ClickableSpan {
        private final View.OnClickListener listener;
        private final int color;

        LinkSpan(View.OnClickListener listener, int color) {
            this.listener = listener;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        /**
         * Replaces the default link look, so the tappable range keeps the given colour and has no
         * underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
