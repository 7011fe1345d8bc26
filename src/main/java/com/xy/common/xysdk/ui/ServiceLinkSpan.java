/*
 * Clickable span that opens XYServiceActivity and renders its text in XYTheme.highlightColor with
 * the underline turned off.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xy.common.xysdk.data.XYTheme;

class ServiceLinkSpan extends ClickableSpan {

    private final XYRealNameActivity activity;

    ServiceLinkSpan(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(activity, XYServiceActivity.class));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // An invalid highlightColor string makes parseColor throw IllegalArgumentException while
        // the span is drawn.
        ds.setColor(Color.parseColor(XYTheme.highlightColor));
        ds.setUnderlineText(false);
    }
}
