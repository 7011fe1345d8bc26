/*
 * Opens XYRealNameActivity from the held activity and then sets the static flag
 * StringUtils.isAminorID to true for code that reads it later; the center is only stored.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class RealNameClickListener implements View.OnClickListener {
	final XYLoginCenter center;
    final Activity activity;
    RealNameClickListener(XYLoginCenter center, Activity activity) {
        this.center = center;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.startActivity(new Intent(activity,XYRealNameActivity.class));

        StringUtils.isAminorID = true;
    }
}
