/*
 * Runs secureLogin as soon as the code view reports a completed entry of at least six characters.
 * A null, empty or shorter code only shows an error toast.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.widget.XY_CodeView;

class DynamicPswCodeListener implements XY_CodeView.OnCodeFinishListener {
   final XYDynamicPaswActivity activity;

   DynamicPswCodeListener(XYDynamicPaswActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCodeComplete(String code) {
      if (!TextUtils.isEmpty(code) && code.length() >= 6) {
         activity.secureLogin();
      } else {
         ToastUtils.show(activity, "短信验证码错误", 2);
      }
   }
}
