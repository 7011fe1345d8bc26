/*
 * Opens the saved-account dropdown when the account switch is tapped, building the popup through
 * the activity on first use. While the popup is open the switch is disabled and shows the up-arrow
 * icon. DropdownDismissListener and DropdownRestoreTask undo both after it closes.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.ResourceHelper;

import java.util.ArrayList;

class AccountDropdownListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    final ArrayList accounts;
    AccountDropdownListener(XYLoginDialogActivity activity, ArrayList accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public void onClick(View view) {
        // With no popup yet and a null account list, nothing is built and the second check also
        // fails, so the tap does nothing.
        if(this.activity.accountPopupWindow == null && this.accounts != null) {
            this.activity.showAccountPopup(this.accounts);
        }

        if(this.activity.accountPopupWindow != null && !this.activity.accountPopupWindow.isShowing()) {
            this.activity.accountSwitch.setEnabled(false);
            this.activity.accountSwitch.setImageResource(ResourceHelper.lookupResId(this.activity, "drawable",
                    "xyyou_icon_other_select_up"));
            this.activity.accountPopupWindow.show();
        }

    }
}
