/*
 * Each span carries one fixed destination: onClick builds the launch intent from the fields the
 * constructor stored, and updateDrawState styles the text the span covers from the stored colour.
 */
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xy.common.xysdk.ui.XYUserAgreementPrivacyActivity;

/**
 * Link to an outside agreement page: opens XYUserAgreementPrivacyActivity (code "3") with the
 * title and URL; drawn in the given colour without an underline.
 */
public class ClickableLinkSpan extends ClickableSpan {
    private final Context context;
    private final String url;
    private final String title;
    private final int color;

    public ClickableLinkSpan(Context context, String url, String title, int color) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, XYUserAgreementPrivacyActivity.class)
                .putExtra("code", "3").putExtra("title", title).putExtra("url", url);
        // A non-Activity context, such as the application, has no task to start into, so
        // startActivity would throw without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the link colour and underline that the base ClickableSpan would otherwise
        // apply.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
