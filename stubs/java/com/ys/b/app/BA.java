// Stands in for the vendor's black-app checker com.ys.b.app (not published). It fetches the list
// of forbidden packages from the URL it is given (reply {"result":{"o","t"}} decrypting to
// {"list":[package, ...]}) and, when one is installed, hands over to the SDK's exit countdown.
package com.ys.b.app;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BA {
    private static final BA INSTANCE = new BA();

    private BA() {
    }

    public static BA instance() {
        return INSTANCE;
    }

    public void init(final Activity activity, boolean flag, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    okhttp3.Response response = Soul.loopGet(url).execute();
                    JSONObject result = new JSONObject(response.body().string()).optJSONObject("result");
                    if (result == null) {
                        return;
                    }
                    String data = StringUtils.AESdecrypt(result.optString("o"), result.optString("t"));
                    JSONArray list = new JSONObject(data).optJSONArray("list");
                    if (list != null && anyInstalled(activity.getPackageManager(), list)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                XYLoginCenter.instance().detectOffendingPlugins();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static boolean anyInstalled(PackageManager pm, JSONArray list) {
        for (int i = 0; i < list.length(); i++) {
            try {
                pm.getPackageInfo(list.optString(i), 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
