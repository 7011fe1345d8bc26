/*
 * Toggles the password field between hidden and visible text and swaps the eye icon to match.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.ResourceHelper;

class PasswordVisibilityListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    PasswordVisibilityListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 129 = hidden password text, 145 = visible password text
        int inputType;
        // Only 129 maps to 145; any other input type, including one set elsewhere, becomes 129,
        // hidden.
        if(this.activity.passwordEdit.getInputType() == 129) {
            inputType = 145;
        } else {
            inputType = 129;
        }

        this.activity.passwordEdit.setInputType(inputType);
        // The icon is chosen from the new type, so icon and field agree after every tap.
        if(inputType == 129) {
            this.activity.passwordSwitch.setImageResource(ResourceHelper.lookupResId(this.activity, "drawable", "xyyou_icon_password_invisible"));
        } else {
            this.activity.passwordSwitch.setImageResource(ResourceHelper.lookupResId(this.activity, "drawable", "xyyou_icon_password_visible"));
        }

    }
}
