/*
 * Second tab of the gift screen: a click calls checkUserStatus(1), the same call a successful
 * claim makes.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class GiftTabSecondClickListener implements View.OnClickListener {
    final XYGiftActivity activity;

    GiftTabSecondClickListener(XYGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkUserStatus(1);
    }
}
