/*
 * Builds and shows a modal two-button dialog asking whether to log in again. It stores the dialog
 * and its three text views on the activity so other handlers can reach them. Because it creates
 * and shows views, it must run on the UI thread.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;

import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.ViewStyleUtils;

class ReloginDialogRunnable implements Runnable {
    final XYSetthePasswordActivity activity;

    ReloginDialogRunnable(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dialog = new AlertDialog.Builder(activity.context).create();
        activity.dialog.show();
        // The layout is set after show() because AlertDialog installs its own content when first
        // shown, which would replace an earlier layout. Resource ids are resolved by name at
        // runtime.
        activity.dialog.setContentView(ResourceHelper.lookupResId(activity.context, "layout", "xyyou_dialog_select"));
        activity.dialogTitleView = activity.dialog.getWindow().findViewById(ResourceHelper.lookupResId(activity.context, "id", "xyyou_tv_content_dialog"));
        activity.dialogCancelView = activity.dialog.getWindow().findViewById(ResourceHelper.lookupResId(activity.context, "id", "xyyou_tv_ok_dialog"));
        activity.dialogConfirmView = activity.dialog.getWindow().findViewById(ResourceHelper.lookupResId(activity.context, "id", "xyyou_tv_cancel_dialog"));
        // The "ok" view carries the decline label and the "cancel" view the accept label, so the
        // click handling follows the labels, not the view ids.
        activity.dialogCancelView.setText("暂不");
        ViewStyleUtils.setTextStyle(activity.dialogConfirmView, XYTheme.buttonSize, XYTheme.buttonColor);
        activity.dialogConfirmView.setBackground(ViewStyleUtils.createBackground(activity.context, activity.dialogConfirmView, 0, 0, XYTheme.mainColor, XYTheme.UIRadius));
        activity.dialogCancelView.setBackground(ViewStyleUtils.createBorderBackground(activity.context, 1, XYTheme.mainColor, "", XYTheme.UIRadius));
        ViewStyleUtils.setTextStyle(activity.dialogCancelView, XYTheme.buttonSize, XYTheme.mainColor);
        activity.dialogConfirmView.setText("好的");
        activity.dialogTitleView.setText("是否立即重新登录？");
        // With both flags off, neither an outside touch nor the back key closes the dialog, so
        // closing is left to code acting on its buttons.
        activity.dialog.setCanceledOnTouchOutside(false);
        activity.dialog.setCancelable(false);
    }
}
