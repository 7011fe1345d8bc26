/*
 * Toggles the remember-password flag, shows the matching icon and saves the flag. Turning it off
 * also turns auto-login off, reusing the unchecked icon and saving that flag too. Together with
 * AutoLoginToggleListener, this keeps auto-login from staying on while remember-password is off
 * through these switches.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.PreferenceUtils;

/**
 * 前端功能模块 - 密码记忆监听器类
 *
 * 核心功能：
 * - 管理密码记忆功能的开关状态
 * - 联动控制自动登录功能
 *
 * 业务逻辑：
 * 1. 切换密码记忆状态
 * 2. 更新勾选状态显示
 * 3. 保存密码记忆配置
 * 4. 取消记住密码时自动取消自动登录
 * 5. 保存自动登录配置
 */
class RememberPasswordToggleListener implements View.OnClickListener {
    // 外部类引用
    final XYLoginDialogActivity dialog;
    // 选中状态图标资源ID
    final int checkedImage;
    // 未选中状态图标资源ID
    final int uncheckedImage;

    /**
     * The caller supplies the icon pair; when both flags are cleared, the unchecked image is also
     * applied to the auto-login check.
     */
    RememberPasswordToggleListener(XYLoginDialogActivity activity, int checkedImage, int uncheckedImage) {
        dialog = activity;
        this.checkedImage = checkedImage;
        this.uncheckedImage = uncheckedImage;
    }

    /**
     * 记住密码开关点击事件处理方法
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // 切换密码记忆状态
        dialog.recordPassword = !dialog.recordPassword;
        // 根据当前状态选择图标资源ID
        int imageResId = dialog.recordPassword ? checkedImage : uncheckedImage;
        // 更新密码记忆开关勾选状态
        dialog.recordPasswordCheck.setImageResource(imageResId);
        // 保存密码记忆状态
        PreferenceUtils.setRecodePassword(dialog, dialog.recordPassword);
        // 如果取消密码记忆，自动取消自动登录
        if (!dialog.recordPassword) {
            // 取消自动登录
            dialog.autoLogin = false;
            // 使用相同的图标更新自动登录开关勾选状态
            dialog.autoLoginCheck.setImageResource(imageResId);
            // 保存自动登录状态
            PreferenceUtils.setAutoLogin(dialog, dialog.autoLogin);
        }
    }
}
