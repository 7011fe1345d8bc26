/*
 * Toggles the dialog's auto-login flag on click, shows the matching icon and persists the flag.
 * Turning auto-login on also turns remember-password on, reusing the checked icon and saving that
 * flag too. It mirrors RememberPasswordToggleListener, and both listeners edit the same two dialog
 * flags.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.PreferenceUtils;

/**
 * 前端功能模块 - 自动登录监听器类
 *
 * 核心功能：
 * - 管理自动登录功能的开关状态
 * - 联动控制密码记忆功能
 *
 * 业务逻辑：
 * 1. 切换自动登录状态
 * 2. 更新勾选状态显示
 * 3. 保存自动登录配置
 * 4. 启用自动登录时自动启用密码记忆
 * 5. 保存密码记忆配置
 */
class AutoLoginToggleListener implements View.OnClickListener {
    // 外部类引用
    final XYLoginDialogActivity dialog;
    // 选中状态图标资源ID
    final int checkedImage;
    // 未选中状态图标资源ID
    final int uncheckedImage;

    /**
     * The caller supplies the checked and unchecked image resource IDs, so this listener works
     * with any icon pair.
     */
    AutoLoginToggleListener(XYLoginDialogActivity activity, int checkedImage, int uncheckedImage) {
        dialog = activity;
        this.checkedImage = checkedImage;
        this.uncheckedImage = uncheckedImage;
    }

    /**
     * 自动登录开关点击事件处理方法
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // 切换自动登录状态
        dialog.autoLogin = !dialog.autoLogin;
        // 根据当前状态选择图标资源ID
        int imageResId = dialog.autoLogin ? checkedImage : uncheckedImage;
        // 更新自动登录开关勾选状态
        dialog.autoLoginCheck.setImageResource(imageResId);
        // 保存自动登录状态
        PreferenceUtils.setAutoLogin(dialog, dialog.autoLogin);
        // 如果开启自动登录，自动开启密码记忆
        if (dialog.autoLogin) {
            // 启用密码记忆
            dialog.recordPassword = true;
            // 使用相同的图标更新密码记忆开关勾选状态
            dialog.recordPasswordCheck.setImageResource(imageResId);
            // 保存密码记忆状态
            PreferenceUtils.setRecodePassword(dialog, dialog.recordPassword);
        }
    }
}
