/*
 * Captures an activity's window into a bitmap through the view drawing cache. It can also save a
 * bitmap as a JPEG under an "xyyou" folder at the root of external storage and ask the system to
 * scan the new file into the gallery. captureScreen returns null when no cache could be built, so
 * its result should be checked before saveBitmap.
 */
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotUtils {

    public static Bitmap captureScreen(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        //1.都是View调用，第一步就是打开画图缓存
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap bitmap = rootView.getDrawingCache();
        //2.创建Bitmap，宽度、高度等于View
        Bitmap rootBitmap = null;
        if (bitmap != null) {
            // The region is copied out at the root view's measured size before the cache is turned
            // off and destroyed below.
            rootBitmap = Bitmap.createBitmap(bitmap, 0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        }
        //3.关闭画图缓存，并且回收
        rootView.setDrawingCacheEnabled(false);
        rootView.destroyDrawingCache();

        return rootBitmap;
    }

    public static boolean saveBitmap(Context context, Bitmap rootBitmap) {

        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "xyyou";
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            // mkdir creates only the last folder level, and its result is not checked.
            fileDir.mkdir();
        }
        // A millisecond timestamp keeps each file name distinct between calls.
        String fileName = "xyyou" + System.currentTimeMillis() + ".jpg";
        File jpgFileDir = new File(fileDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(jpgFileDir);
            // Quality is 60 on a 0–100 scale. The result of compress becomes the return value, and
            // the scan broadcast is sent even when compress returns false.
            boolean success = rootBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            // 通知系统图库扫描该文件
            Uri uri = Uri.fromFile(jpgFileDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            return success;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    // The stream was already closed on success, so this second close only matters
                    // after an exception; any error from it is ignored.
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached after any exception, such as missing storage access or a null bitmap.
        return false;
    }
}
