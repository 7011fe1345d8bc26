/*
 * Clickable text span on the real-name screen. A tap opens XYUserAgreementPrivacyActivity with
 * code "2", and the span is drawn in the activity's second font colour with no underline.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 实名认证协议点击 Span
 * 点击打开 XYUserAgreementPrivacyActivity
 */
class UserAgreementSpan2 extends ClickableSpan {
    final XYNewRealNameActivity activity;
    
    UserAgreementSpan2(XYNewRealNameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, XYUserAgreementPrivacyActivity.class);
        intent.putExtra("code", "2");
        activity.startActivity(intent);
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        try {
            // fontColors[1] is a hex value stored without "#". A bad or missing entry is caught
            // here, and the paint keeps its current colour.
            String fontColor = "#" + activity.fontColors[1];
            ds.setColor(Color.parseColor(fontColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The underline is removed even when the colour fails to parse.
        ds.setUnderlineText(false);
    }
}
