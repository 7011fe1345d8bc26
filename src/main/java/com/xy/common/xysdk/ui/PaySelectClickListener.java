/*
 * Marks the first of two options on the set-password screen as chosen. It swaps the highlighted
 * background, the text colours and the checked and unchecked icons between the two option views.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ViewStyleUtils;

class PaySelectClickListener implements View.OnClickListener {
   final XYSetthePasswordActivity activity;

   PaySelectClickListener(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The first option gets the selector background and the second a transparent one. Both are
      // built with the same size and corner radius, so only the colour differs.
      this.activity.optionOneView.setBackground(ViewStyleUtils.createBackground(this.activity.context, this.activity.optionOneView, 250, 32, XYTheme.selectorbackgroundColor, 5.0F));
      this.activity.optionTwoView.setBackground(ViewStyleUtils.createBackground(this.activity.context, this.activity.optionTwoView, 250, 32, XYTheme.transparent, 5.0F));
      ViewStyleUtils.setTextStyle(this.activity.firstButton, XYTheme.buttonSize, XYTheme.mainColor);
      ViewStyleUtils.setTextStyle(this.activity.secondButton, XYTheme.buttonSize, XYTheme.primaryColor);
      // Icons are reloaded from the named assets on every click, not cached.
      this.activity.checkedIcon.setImageBitmap(ImageLoader2.loadBitmap(this.activity.context, "xyyou2_pay_checked.png"));
      this.activity.uncheckedIcon.setImageBitmap(ImageLoader2.loadBitmap(this.activity.context, "xyyou2_pay_uncheck.png"));
   }
}
