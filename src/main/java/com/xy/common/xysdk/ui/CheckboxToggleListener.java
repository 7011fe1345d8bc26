/*
 * Toggles a checkbox image whose state is stored in the view's Boolean tag. A true tag switches to
 * the checked bitmap, removes the tourist toast and stores false. A false tag does the reverse and
 * shows the tourist toast on StringUtils.gameActivity.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.util.StringUtils;

class CheckboxToggleListener implements View.OnClickListener {

    private final XYRealNameActivity activity;

    CheckboxToggleListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must already hold a Boolean; a missing tag would unbox null and throw.
        if ((Boolean) activity.mobileShakesImage.getTag()) {
            activity.mobileShakesImage.setImageBitmap(ImageLoader2.loadBitmap(activity, "xyyou2_pay_checked.png"));
            XYLoginCenter.instance().deltouristsToast();
            activity.mobileShakesImage.setTag(false);
        } else {
            activity.mobileShakesImage.setImageBitmap(ImageLoader2.loadBitmap(activity, "xyyou2_pay_uncheck.png"));
            XYLoginCenter.instance().touristsToast(StringUtils.gameActivity);
            activity.mobileShakesImage.setTag(true);
        }
    }
}
