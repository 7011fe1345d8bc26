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
      // Marks option one as selected: it gets the highlighted background and option two goes
      // transparent.
      this.activity.itemLayout.setBackground(ViewStyleUtils.createBackground(this.activity.context, this.activity.itemLayout, 250, 32, XYTheme.selectorbackgroundColor, 5.0F));
      this.activity.itemOneLayout.setBackground(ViewStyleUtils.createBackground(this.activity.context, this.activity.itemOneLayout, 250, 32, XYTheme.transparent, 5.0F));
      // The first button takes the main color and the second the primary color.
      ViewStyleUtils.applyButtonStyle(this.activity.itemText, XYTheme.buttonSize, XYTheme.mainColor);
      ViewStyleUtils.applyButtonStyle(this.activity.itemOneText, XYTheme.buttonSize, XYTheme.primaryColor);
      // Both icon bitmaps are reloaded on every click.
      this.activity.itemCheck.setImageBitmap(ImageLoader2.loadBitmap(this.activity.context, "xyyou2_pay_checked.png"));
      this.activity.itemOneCheck.setImageBitmap(ImageLoader2.loadBitmap(this.activity.context, "xyyou2_pay_uncheck.png"));
   }
}
