/*
 * Opens the account switch screen with the isBack extra set to true, then closes the current login
 * screen.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class ChangeAccountClickListener2 implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    ChangeAccountClickListener2(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog();
        // Pending messages with what 0 are removed from the activity's handler before the screen
        // is left.
        activity.uiHandler.removeMessages(0);
        activity.startActivity(new Intent(activity, XYChangeAccountActivity.class).putExtra("isBack", true));//打开切换账号界面
        activity.dismissLoading();//关闭等待动画
        activity.finish();//结束当前界面
    }
}
