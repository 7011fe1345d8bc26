/*
 * Clickable span that opens XYUserAgreementPrivacyActivity with the extra "code" set to "2", and
 * draws its text in XYTheme.highlightColor with no underline.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xy.common.xysdk.data.XYTheme;

class PrivacyLinkSpan extends ClickableSpan {
    private final XYRealNameActivity activity;

    PrivacyLinkSpan(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2");
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // parseColor throws IllegalArgumentException if highlightColor is not a parsable color
        // string such as "#RRGGBB".
        ds.setColor(Color.parseColor(XYTheme.highlightColor));
        ds.setUnderlineText(false);
    }
}
