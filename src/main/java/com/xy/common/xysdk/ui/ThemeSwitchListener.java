/*
 * Saves the agreement check state through UserPrefs each time the switch changes, then updates the
 * activity's button background to match, so the saved value and the button appearance follow the
 * same flag.
 */
package com.xy.common.xysdk.ui;

import android.widget.CompoundButton;

import com.xy.common.xysdk.util.UserPrefs;

class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    // 当前Activity引用
    final XYLoginThemeActivity activity;

    /**
     * 构造函数，初始化Activity引用
     *
     * @param activity 当前主题切换的Activity
     */
    ThemeSwitchListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * 开关状态变化回调方法
     * 保存用户协议勾选状态并更新按钮状态
     *
     * @param buttonView 被点击的开关按钮
     * @param isChecked 当前开关状态（true=选中，false=取消选中）
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 保存用户协议勾选状态
        UserPrefs.setAgreementStatus(activity, isChecked);
        // 更新按钮背景状态
        activity.updateButtonBackground(isChecked);
    }
}
