package com.xy.common.xysdk.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The app key and aid a channel packer writes into the APK as META-INF/xychannel.properties
 * (keys appkey, aid). "" when the APK carries none.
 */
public class ChannelInfo {

    public static String getAppKey(Context context) {
        return read(context, "appkey");
    }

    public static String getAid(Context context) {
        return read(context, "aid");
    }

    private static String read(Context context, String key) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry("META-INF/xychannel.properties");
            if (entry == null) {
                return "";
            }
            Properties properties = new Properties();
            try (InputStream in = apk.getInputStream(entry)) {
                properties.load(in);
            }
            return properties.getProperty(key, "").trim();
        } catch (Exception e) {
            return "";
        }
    }
}
