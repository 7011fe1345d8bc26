/*
 * Toggles the account dropdown on XYChangeAccountActivity and swaps the arrow image to match its
 * new state.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ImageLoader2;

class ChangeAccountDropdownListener implements View.OnClickListener {
    final XYChangeAccountActivity activity;

    ChangeAccountDropdownListener(XYChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // isShown also requires every ancestor to be visible, unlike the plain VISIBLE check the
        // collapse listeners use.
        if (this.activity.accountList.isShown()) {
            this.activity.accountList.setVisibility(View.GONE);
            this.activity.arrowIcon.setImageBitmap(ImageLoader2.loadBitmap(this.activity, "xyyou3_changeaccount_down.png"));
        } else if (this.activity.accounts.size() > 1) {
            this.activity.accountList.setVisibility(View.VISIBLE);
            this.activity.arrowIcon.setImageBitmap(ImageLoader2.loadBitmap(this.activity, "xyyou3_changeaccount_up.png"));
        }
    }
}
