/*
 * Click listener that closes the announcement screen; when StringUtils.isUserAgreem is set, it
 * first starts login from this activity and clears the flag, so later clicks only close.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class AnnouncementClickListener implements View.OnClickListener {

    final XYAnnouncementActivity activity;

    AnnouncementClickListener(XYAnnouncementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isUserAgreem) {
            XYLoginCenter.instance().xyLogin(activity,null);
            StringUtils.isUserAgreem = false;
            activity.finish();
        }
        activity.finish();
    }
}
