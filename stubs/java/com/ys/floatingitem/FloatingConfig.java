// Stands in for the vendor's floating-window library com.ys.floatingitem: the shared state of
// the floating ball and its menu, read and written by the SDK and by FloatingWindow.
package com.ys.floatingitem;

import android.content.Context;

public final class FloatingConfig {
    public static final Object menuTag = "menu";
    public static final Object floatBallTag = "floatBall";

    public static boolean isMenuOpen;
    public static boolean isHidden;
    public static boolean isMenuPinned;
    public static boolean isMenuShowing;
    public static boolean isLandscape;
    public static boolean isRight;
    public static boolean showAmountInfo;
    public static boolean moreThanFourItems;
    public static boolean hasManyItems;
    public static boolean hiddenTop;
    public static boolean hiddenBottom;
    public static boolean hiddenLeft;
    public static boolean hiddenRight;
    public static boolean needInitPosition;
    public static int touchX;
    public static int restoreY;
    public static int defaultX;
    public static int ballWidth;
    public static int ballHeight;
    public static int amountInfoHeight = 30;

    private FloatingConfig() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
