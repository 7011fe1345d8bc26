package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ViewStyleUtils;

/**
 * Each click restyles the tab pair: the left tab becomes transparent and the right gets the
 * selector background. Indicator colors and both checkbox icons are reset too.
 */
class PasswordThemeApplier implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    PasswordThemeApplier(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both tabs use the same 250x32 rounded background with radius 5; only the fill color
        // differs.
        activity.itemLayout.setBackground(ViewStyleUtils.createRoundBackground(activity.context, activity.itemLayout, 250, 32, XYTheme.transparent, 5));
        activity.itemOneLayout.setBackground(ViewStyleUtils.createRoundBackground(activity.context, activity.itemOneLayout, 250, 32, XYTheme.selectorbackgroundColor, 5));
        ViewStyleUtils.applyButtonStyle(activity.itemText, XYTheme.buttonSize, XYTheme.primaryColor);
        ViewStyleUtils.applyButtonStyle(activity.itemOneText, XYTheme.buttonSize, XYTheme.mainColor);
        activity.itemCheck.setImageBitmap(ImageLoader2.loadBitmap(activity.context, "xyyou2_pay_uncheck.png"));
        activity.itemOneCheck.setImageBitmap(ImageLoader2.loadBitmap(activity.context, "xyyou2_pay_checked.png"));
    }
}
