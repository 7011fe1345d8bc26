/*
 * When the account popup closes, puts back the down-arrow icon at once but leaves the switch
 * disabled for 300 ms, after which DropdownRestoreTask re-enables it.
 */
package com.xy.common.xysdk.ui;

import android.widget.PopupWindow;

import com.xy.common.xysdk.util.ResourceHelper;

class DropdownDismissListener implements PopupWindow.OnDismissListener {
    final XYLoginDialogActivity activity;
    DropdownDismissListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.accountSwitch.setImageResource(ResourceHelper.lookupResId(this.activity, "drawable",
                "xyyou_icon_other_select"));
        this.activity.accountSwitch.postDelayed(new DropdownRestoreTask(this), 300L);
    }
}
