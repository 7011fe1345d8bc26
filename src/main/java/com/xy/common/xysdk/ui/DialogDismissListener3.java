/*
 * Click handler that closes the keyboard, dismisses activity.dialog and then finishes the
 * activity. activity.dialog must already exist, or the click throws.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class DialogDismissListener3 implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    DialogDismissListener3(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringUtils.closeSoftKeyboard(activity);
        activity.dialog.dismiss();
        activity.finish();
    }
}
