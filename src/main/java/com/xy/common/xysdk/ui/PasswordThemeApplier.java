/*
 * Click handler that restyles the two tabs. The right tab gets the selector background and
 * main-colour text, while the left tab turns transparent with primary-colour text. It then sets
 * fixed unchecked and checked images on the two icons. Every click applies the same styles, so
 * repeated clicks change nothing further.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ViewStyleUtils;

class PasswordThemeApplier implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    PasswordThemeApplier(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tabLeft.setBackground(ViewStyleUtils.createBackground(activity.context, activity.tabLeft, 250, 32, XYTheme.transparent, 5));
        activity.tabRight.setBackground(ViewStyleUtils.createBackground(activity.context, activity.tabRight, 250, 32, XYTheme.selectorbackgroundColor, 5));
        ViewStyleUtils.setTextStyle(activity.indicatorLeft, XYTheme.buttonSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(activity.indicatorRight, XYTheme.buttonSize, XYTheme.mainColor);
        activity.uncheckIcon.setImageBitmap(ImageLoader2.loadBitmap(activity.context, "xyyou2_pay_uncheck.png"));
        activity.checkedIcon.setImageBitmap(ImageLoader2.loadBitmap(activity.context, "xyyou2_pay_checked.png"));
    }
}
