/*
 * On click, reports a forget-password click event and then opens the forgot-password activity over
 * the login screen.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class ForgetPwdClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;
    ForgetPwdClickListener(XYLoginThemeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // 上传点击按钮数据
        StringUtils.openisclick(activity, "1", "", "ForgetPsd", "1");
        // The event is sent first, with an empty account, because no account is known at this
        // point.
        activity.startActivity(new Intent(activity, XYForgetPWActivity.class));
    }
}
