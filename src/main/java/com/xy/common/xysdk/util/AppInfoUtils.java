/*
 * Reads app identifiers from channel info or manifest meta-data, and hashes the signing
 * certificate. It also picks up attribution strings from the clipboard. readClipboardTokens keeps
 * clipboard texts wrapped as kyxy::…::kyxy and strips the markers. parseAndApply splits a string
 * into &-separated key=value pairs and accepts it only when app and aid equal StringUtils.appid
 * and StringUtils.aid. An accepted string sets StringUtils.bdVid and desginId and is saved under
 * the "bdVid" preference. checkClipboard tries that saved string first and then the clipboard
 * items.
 */
package com.xy.common.xysdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AppInfoUtils {
    /**
     * 获取appkey
     */
    public static String getAppKey(Context context) throws PackageManager.NameNotFoundException {
        // The ChannelInfo value wins. The manifest int XOPENSDK_APPKEY is used only when it is
        // empty, and without any meta-data the result is "0".
        String appKey = ChannelInfo.getAppKey(context);
        if (StringUtils.isEmpty(appKey)) {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            appKey = "" + (metaData != null ? metaData.getInt("XOPENSDK_APPKEY") : 0);
        }
        return appKey;
    }

    public static String getAid(Context context) throws PackageManager.NameNotFoundException {
        String aid = ChannelInfo.getAid(context);
        // Falls back to the manifest int AID; a missing AID key gives "0". With no meta-data at
        // all, the ChannelInfo value is returned as it came, even if empty.
        if (StringUtils.isEmpty(aid)) {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                aid = String.valueOf(info.metaData.getInt("AID"));
            }
        }
        return aid;
    }

    public static String getLockKey(Context context) {
        String lock_key = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.getString gives null for a missing key, and String.valueOf turns that
                // into the text "null". An exception leaves "".
                lock_key = String.valueOf(info.metaData.getString("XY_LOCK"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lock_key;
    }

    public static void checkClipboard(Context context) {
        String clipboard;
        // The saved string is tried before any clipboard item, but the clipboard is read in every
        // case.
        clipboard = (String) SharedPreferencesUtil.getParam(context, "bdVid", "");
        ArrayList<String> contents = readClipboardTokens(context);
        if (StringUtils.isEmpty(clipboard)) {
            if (contents != null && contents.size() > 0) {
                for (String content : contents) {
                    // The first item that is accepted wins; later items are not applied.
                    if (parseAndApply(context, content))
                        break;
                }
            }
        } else if (!parseAndApply(context, clipboard)) {
            if (contents != null && contents.size() > 0) {
                for (String content : contents) {
                    if (parseAndApply(context, content))
                        break;
                }
            }
        }
    }

    public static ArrayList<String> readClipboardTokens(Context context) {
        ArrayList<String> contents = new ArrayList<>();
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = cmb.getPrimaryClip();
        if (data != null && data.getItemCount() > 0) {
            for (int i = 0; i < data.getItemCount(); i++) {
                try {
                    String clipboard = data.getItemAt(i).getText().toString();
                    // replace removes every occurrence of the markers, including any inside the
                    // text. For example, "kyxy::app=7&aid=3::kyxy" becomes "app=7&aid=3". Items
                    // without text throw and are skipped, and a repeated token is added once.
                    if (clipboard.startsWith("kyxy::") && clipboard.endsWith("::kyxy")) {
                        clipboard = clipboard.replace("kyxy::", "");
                        clipboard = clipboard.replace("::kyxy", "");
                        if (!contents.contains(clipboard))
                            contents.add(clipboard);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return contents;
    }


    public static boolean parseAndApply(Context context, String clipboard) {
        HashMap<String, String> map = new HashMap<>();
        if (!StringUtils.isEmpty(clipboard)) {
            for (String string : clipboard.split("&")) {
                // split drops trailing empty strings, so "bd_vid=" yields one part and is skipped.
                // In "a=b=c" only "b" is kept as the value.
                String[] keys = string.split("=");
                if (keys.length > 1) {
                    map.put(keys[0], keys[1]);
                }
            }
            // StringUtils.appid and aid are dereferenced, so both must be set before this runs.
            if (StringUtils.appid.equals(map.get("app")) &&
                    StringUtils.aid.equals(map.get("aid"))) {
                if (map.containsKey("bd_vid")) {
                    String bdVid = map.get("bd_vid");
                    StringUtils.bdVid = bdVid;
                }
                if (map.containsKey("desgin_id")) {
                    String desginId = map.get("desgin_id");
                    StringUtils.desginId = desginId;
                }
                // The whole raw string is stored, not only bd_vid, so a later checkClipboard can
                // accept it again.
                SharedPreferencesUtil.setParam(context, "bdVid", clipboard);
                return true;
            }
        }
        return false;
    }

    public static String getSignatureSha1(Context context) {
        String signature = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed.
            byte[] signatureBytes = info.signatures[0].toByteArray();

            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digestBytes = md.digest(signatureBytes);

            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < digestBytes.length; i++) {
                // & 0xFF treats the byte as unsigned, and single digits get a leading zero. Every
                // byte is followed by a colon, so bytes 0x0A, 0xFF give "0A:FF:". A 20-byte SHA-1
                // gives 60 characters, ending in a colon.
                String appendString = Integer.toHexString(digestBytes[i] & 0xFF)
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }

            signature = hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

}
