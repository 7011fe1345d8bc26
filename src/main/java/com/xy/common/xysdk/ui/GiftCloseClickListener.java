/*
 * Close button of the gift screen; the only action is finishing the activity.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class GiftCloseClickListener implements View.OnClickListener {
    final XYGiftActivity activity;

    GiftCloseClickListener(XYGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
