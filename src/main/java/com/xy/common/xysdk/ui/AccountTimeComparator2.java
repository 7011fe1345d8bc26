package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.OneKeyAccount;

import java.util.Comparator;

class AccountTimeComparator2 implements Comparator {
   final XYChangeAccountActivity activity;

   AccountTimeComparator2(XYChangeAccountActivity activity) {
      this.activity = activity;
   }

   /**
    * Both elements must be OneKeyAccount, or the casts throw ClassCastException.
    */
   @Override
   public int compare(Object first, Object second) {
      OneKeyAccount firstAccount = (OneKeyAccount) first;
      return this.compareByTime(firstAccount, (OneKeyAccount) second);
   }

   // Newer accounts first
   public int compareByTime(OneKeyAccount first, OneKeyAccount second) {
      // The larger time sorts first, so 200 comes before 100. Equal times return 0.
      // getTime must not be null.
      boolean isNewer = first.getTime().longValue() > second.getTime().longValue();
      return isNewer ? -1 : (first.getTime().longValue() == second.getTime().longValue() ? 0 : 1);
   }
}
