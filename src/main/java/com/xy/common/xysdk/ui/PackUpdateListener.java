/*
 * Feeds a download's progress into DownloadUpActivity's progress view and two labels, then on
 * finish clears the activity's isDownloading flag before it shows the install prompt or the
 * failure prompt. url and fileMD5 are kept only to hand them back to showDownloadFailed.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.UpdateDownloader;

import java.io.File;
import java.util.Locale;

/**
 * Shows the forced-update download on DownloadUpActivity's dialog: progress, then the install
 * prompt or the retry prompt.
 */
class PackUpdateListener implements UpdateDownloader.DownloadListener {
    final DownloadUpActivity activity;
    final String url;
    final String fileMD5;

    PackUpdateListener(DownloadUpActivity activity, String url, String fileMD5) {
        this.activity = activity;
        this.url = url;
        this.fileMD5 = fileMD5;
    }

    @Override
    public void onProgress(long done, long total) {
        // A zero or negative total gives 0 instead of dividing by zero; e.g. 5,242,880 of
        // 20,971,520 bytes gives 25. The product done * 100 is computed in long.
        int percent = total > 0 ? (int) (done * 100 / total) : 0;
        activity.progressView.setCurrentCount(percent);
        activity.percentText.setText(percent + "%");
        // 1048576 is the number of bytes in a MiB, so 5,242,880 shows as 5.0M; Locale.US keeps the
        // decimal separator a dot, and a negative total shows as 0.0M.
        activity.sizeText.setText(String.format(Locale.US, "%.1fM/%.1fM", done / 1048576f, Math.max(total, 0) / 1048576f));
    }

    @Override
    public void onSuccess(File file) {
        activity.isDownloading = false;
        activity.showInstallPrompt();
    }

    @Override
    public void onFailed(int totalSize, int diskspace) {
        activity.isDownloading = false;
        activity.showDownloadFailed(url, fileMD5, totalSize, diskspace);
    }
}
