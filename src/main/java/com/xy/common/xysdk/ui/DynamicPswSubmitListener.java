/*
 * Runs secureLogin only when the code view holds exactly six characters. Unlike
 * DynamicPswCodeListener, longer codes get the same error toast as shorter ones.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class DynamicPswSubmitListener implements View.OnClickListener {
   final XYDynamicPaswActivity activity;

   DynamicPswSubmitListener(XYDynamicPaswActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (activity.codeView.getCodeText().length() == 6) {
         activity.secureLogin();
      } else {
         ToastUtils.show(activity, "短信验证码错误", 2);
      }
   }
}
