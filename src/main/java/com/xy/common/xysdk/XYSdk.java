package com.xy.common.xysdk;

import android.app.Activity;
import android.content.Intent;

import com.xy.common.xysdk.ui.XYUserCenterActivity;

/** Public SDK facade: the user center opened from the floating ball. */
public class XYSdk {

    public static void getXYUserCenter(Activity activity) {
        activity.startActivity(new Intent(activity, XYUserCenterActivity.class));
    }
}
