/*
 * Orders OneKeyAccount entries by login time, newest first, and keeps a reference to the
 * XYAutoLoginActivity that created it; compare casts both arguments and hands them to
 * compareByLoginTime.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.OneKeyAccount;

import java.util.Comparator;

class AccountTimeComparator implements Comparator {
    final XYAutoLoginActivity activity;

    AccountTimeComparator(XYAutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object first, Object second) {
        // Both arguments must be OneKeyAccount instances, or the cast throws ClassCastException.
        return this.compareByLoginTime((OneKeyAccount) first, (OneKeyAccount) second);
    }

    // Most recent login time first.
    public int compareByLoginTime(OneKeyAccount first, OneKeyAccount second) {
        // Example: times 200 and 100 return -1, so 200 sorts ahead, and equal times return 0.
        if (first.getTime().longValue() > second.getTime().longValue()) {
            return -1;
        }
        return first.getTime().longValue() == second.getTime().longValue() ? 0 : 1;
    }
}
