/*
 * Starts a download for the URL and file name fixed at construction, but only when the device is
 * online; otherwise it shows a network-error toast. DownloadUpActivity does the permission check
 * and the download.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;

/**
 * 下载按钮点击监听器
 */
class DownloadClickListener implements View.OnClickListener {
    
    private final DownloadUpActivity activity;
    private final String downloadUrl;
    private final String fileName;

    DownloadClickListener(DownloadUpActivity activity, String downloadUrl, String fileName) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils.isNetworkConnected(activity.context)) {
            ToastUtils.show(activity.context, "网络异常，请检查网络连接", 2);
        } else {
            // The cast needs the activity's context to be an Activity; any other Context throws
            // ClassCastException.
            activity.checkPermissionAndDownload((Activity) activity.context, downloadUrl, fileName);
        }
    }
}
