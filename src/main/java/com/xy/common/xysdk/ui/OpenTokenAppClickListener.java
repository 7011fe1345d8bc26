/*
 * Launches the app with package com.xy.mobiletoken through its launch intent, then closes dialog2.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class OpenTokenAppClickListener implements View.OnClickListener {
    final XYForgetPWActivity activity;

    OpenTokenAppClickListener(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.xy.mobiletoken");
        activity.startActivity(intent);
        activity.dialog2.dismiss();
    }
}
