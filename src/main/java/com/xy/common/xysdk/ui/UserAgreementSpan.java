/*
 * Renders agreement text as a link in the theme highlight color with no underline. Tapping it
 * opens XYUserAgreementPrivacyActivity, passing "1" as code.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xy.common.xysdk.data.XYTheme;

    class UserAgreementSpan extends ClickableSpan {
        final XYLoginThemeActivity activity;

        UserAgreementSpan(XYLoginThemeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The highlight color string must parse with Color.parseColor, for example "#FF8800",
            // or the span throws when drawn.
            ds.setColor(Color.parseColor(XYTheme.highlightColor));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "1"));
        }

    }
