/*
 * First tab of the gift screen: a click calls checkUserStatus(0), while the second tab calls it
 * with 1.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class GiftTabFirstClickListener implements View.OnClickListener {
    final XYGiftActivity activity;

    GiftTabFirstClickListener(XYGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkUserStatus(0);
    }
}
