/*
 * On click, only dismisses the AlertDialog given to the constructor; no StringUtils state and no
 * activity method is touched.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
    private final XYRealNameActivity activity;
    private final AlertDialog dialog;

    DialogDismissListener2(XYRealNameActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
