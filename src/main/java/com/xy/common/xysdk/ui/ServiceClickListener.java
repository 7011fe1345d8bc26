/*
 * Records a ForgetMethod-support click through StringUtils.openisclick, then opens
 * XYServiceActivity without finishing the current screen, so back returns here.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class ServiceClickListener implements View.OnClickListener {
    final XYForgetPWActivity activity;

    ServiceClickListener(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringUtils.openisclick(activity, "1", "", "ForgetMethod-support", "1");
        Intent intent = new Intent(activity, XYServiceActivity.class);
        activity.startActivity(intent);
    }
}
