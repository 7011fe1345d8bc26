/*
 * Click handler that opens the tip page of DownloadUpActivity on every click, with no fast-click
 * guard or input checks.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class DownloadUpClickListener implements View.OnClickListener {

    final DownloadUpActivity activity;

    DownloadUpClickListener(DownloadUpActivity downloadUpActivity) {
        this.activity = downloadUpActivity;
    }

    public void onClick(View view) {
        this.activity.openTipPage();
    }
}
