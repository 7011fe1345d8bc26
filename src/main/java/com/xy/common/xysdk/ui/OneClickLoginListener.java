/*
 * On click, reports a one-click login event, then calls the login center's tyOrJy with the
 * activity and true.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class OneClickLoginListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;
    OneClickLoginListener(XYLoginThemeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // 上传点击按钮数据
        StringUtils.openisclick(activity, "1", "", "OneclickLogin", "1");
        // The click event is sent before tyOrJy is called.
        XYLoginCenter.instance().tyOrJy(activity, true);
    }
}
