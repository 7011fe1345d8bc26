/*
 * Flips the agreement check icon between checked and unchecked on each click, keeping the state as
 * a Boolean in the icon's tag.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ImageLoader2;

class AgreementToggleListener implements View.OnClickListener {
    final XYMobileShakeActivity activity;
    AgreementToggleListener(XYMobileShakeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // The tag must already hold a Boolean before the first click, because a null tag cannot be
        // unboxed.
        Boolean b = (Boolean) activity.checkIcon.getTag();
        if(b) {
            activity.checkIcon.setImageBitmap(ImageLoader2.loadBitmap(activity, "xyyou2_pay_uncheck.png"));
            activity.checkIcon.setTag(false);
        } else {
            activity.checkIcon.setImageBitmap(ImageLoader2.loadBitmap(activity, "xyyou2_pay_checked.png"));
            activity.checkIcon.setTag(true);
        }
    }
}
