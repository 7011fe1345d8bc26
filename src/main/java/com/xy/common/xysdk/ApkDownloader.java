package com.xy.common.xysdk;

import android.content.Context;

/**
 * The same download-and-install job for the mobile-token app.
 */
public class ApkDownloader extends UpdateDownloader {
    public ApkDownloader(Context context, String url, String title, String description, String md5) {
        super(context, url, title, description, md5);
    }
}
