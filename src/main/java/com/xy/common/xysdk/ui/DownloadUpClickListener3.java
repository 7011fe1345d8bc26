package com.xy.common.xysdk.ui;

import android.view.View;

class DownloadUpClickListener3 implements View.OnClickListener {
    final DownloadUpActivity activity;

    DownloadUpClickListener3(DownloadUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click calls start on the downloader held by the activity.
        activity.downloader.start();
    }
}
