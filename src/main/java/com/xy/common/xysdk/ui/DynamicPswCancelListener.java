/*
 * Cancelling the dynamic-password screen reports failure through the shared
 * StringUtils.loginCallBack before finishing, so the waiting caller hears of it on every cancel.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class DynamicPswCancelListener implements View.OnClickListener {
   final XYDynamicPaswActivity activity;

   DynamicPswCancelListener(XYDynamicPaswActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      StringUtils.loginCallBack.fail();
      activity.finish();
   }
}
