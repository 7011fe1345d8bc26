/*
 * Validates the typed password and sends it to the step that the screen's action label names:
 * checking the old password or setting a new one.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class PasswordSubmitClickListener implements View.OnClickListener {
   final XYSetthePasswordActivity activity;

   PasswordSubmitClickListener(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The trimmed text is stored on the activity before validation, because checkOldPassword and
      // setNewPassword read it from there.
      this.activity.password = this.activity.passwordInput.getText().toString().trim();
      // The label text is the only thing that decides the mode. Any label other than these two
      // does nothing.
      if(this.activity.actionText.getText().toString().equals("输入原密码")) {
         if(TextUtils.isEmpty(this.activity.password)) {
            ToastUtils.show(this.activity.context, "密码不可为空", 1);
            return;
         }

         // Only a minimum of 6 characters is enforced here. Empty input is caught first, with its
         // own message.
         if(this.activity.password.length() < 6) {
            ToastUtils.show(this.activity.context, "密码格式错误", 2);
            return;
         }

         this.activity.checkOldPassword();
      } else if(this.activity.actionText.getText().toString().equals("请设置新密码")) {
         if(TextUtils.isEmpty(this.activity.password)) {
            ToastUtils.show(this.activity.context, "密码不可为空", 1);
            return;
         }

         if(this.activity.password.length() < 6) {
            ToastUtils.show(this.activity.context, "密码格式错误\n6~20位字母数字符号", 2);
            return;
         }

         this.activity.setNewPassword();
         return;
      }

   }
}
