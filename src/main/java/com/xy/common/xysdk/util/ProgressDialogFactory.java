/*
 * Builds the dialog entirely in code: a centred vertical LinearLayout holding a ProgressBar and an
 * optional white TextView becomes the content, and the window background is cleared. The dialog is
 * returned unshown, and the caller shows and dismisses it.
 */
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog: a spinner on a transparent window, with the message under it when there is one.
 */
public class ProgressDialogFactory {

    public static Dialog createLoadingDialog(Activity activity, String msg) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(activity));
        // A null or empty msg leaves only the spinner.
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(activity);
            text.setText(msg);
            text.setTextColor(Color.WHITE);
            layout.addView(text);
        }
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
