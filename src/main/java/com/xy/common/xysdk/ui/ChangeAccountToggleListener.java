/*
 * Hides the account dropdown on XYChangeAccountActivity when it is visible, restoring changeLayout
 * and the down-arrow image. A click while the list is already hidden changes nothing.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ImageLoader2;

class ChangeAccountToggleListener implements View.OnClickListener {
    final XYChangeAccountActivity activity;

    ChangeAccountToggleListener(XYChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 0 is the value of View.VISIBLE.
        if (this.activity.accountList.getVisibility() == 0) {
            this.activity.changeLayout.setVisibility(View.VISIBLE);
            this.activity.accountList.setVisibility(View.GONE);
            this.activity.arrowIcon.setImageBitmap(ImageLoader2.loadBitmap(this.activity, "xyyou3_changeaccount_down.png"));
        }
    }
}
