/*
 * Collapses the account dropdown on XYChangeAccountActivity. When the list is visible, it hides
 * the list, shows changeLayout again and swaps the arrow to the down image. A click while the list
 * is hidden does nothing.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ImageLoader2;

class ChangeAccountArrowListener implements View.OnClickListener {
    final XYChangeAccountActivity activity;

    ChangeAccountArrowListener(XYChangeAccountActivity activity) {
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
