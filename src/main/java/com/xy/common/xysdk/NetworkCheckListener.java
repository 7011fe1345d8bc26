/*
 * Ok-button listener for GeneralDialog. With no network it shows a toast; otherwise it closes the
 * dialog and opens an AppDownloadDialog. The click is reported in both cases.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class NetworkCheckListener implements View.OnClickListener {
    final GeneralDialog dialog;

    NetworkCheckListener(GeneralDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog's context is cast to Activity, so the dialog must have been created with an
        // Activity.
        if (!StringUtils.isNetworkConnected((Activity) this.dialog.context)) {
            ToastUtils.showToast(this.dialog.context, "请检查网络连接");
        } else {
            this.dialog.dismiss();
            new AppDownloadDialog(this.dialog.context).show();
        }
        // Runs after either branch, so clicks made without a network are reported too.
        StringUtils.openisclick(this.dialog.context, "1", XYSdkPresenter.userInfo.id, "CodeAppDown", "1");
    }
}
