/*
 * Checks the network and, for download type 1, the free storage before it starts a download on the
 * download screen. If either check fails, a toast explains why and nothing starts. Otherwise the
 * work goes to the screen's permission check, which then downloads.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;

class DownloadClickListener2 implements View.OnClickListener {
   final DownloadUpActivity activity;
   final String url;
   final String fileName;
   final int downloadType;
   final int fileSize;

   DownloadClickListener2(DownloadUpActivity activity, int downloadType, int fileSize, String url, String fileName) {
      this.activity = activity;
      this.downloadType = downloadType;
      this.fileSize = fileSize;
      this.url = url;
      this.fileName = fileName;
   }

   @Override
   public void onClick(View view) {
      // The network check comes first, so with no connection the storage is never measured.
      if(!StringUtils.isNetworkConnected(this.activity.context)) {
         ToastUtils.show(this.activity.context, "网络异常，请检查网络连接", 2);
      } else {
         int availableSize = (int)StringUtils.availROMSize();
         // Type 1 needs free space strictly greater than three times the file size. With fileSize
         // 100 and 300 available, 300 >= 300 blocks the download. Other types skip this check.
         if(this.downloadType == 1 && this.fileSize * 3 >= availableSize) {
            ToastUtils.show(this.activity.context, "可用存储空间不足，请检查存储", 2);
         } else {
            DownloadUpActivity target = this.activity;
            target.checkPermissionAndDownload((Activity)target.context, this.url, this.fileName);
         }
      }

   }
}
