/*
 * Static controller for the SDK's floating ball, built on the FloatingManager library.
 * refreshFloatingItem dismisses any current window and builds a new one. It shows either the small
 * ball or the expanded menu, chosen by FloatingConfig.isMenuOpen, and places it using coordinates
 * kept in the floating_item SharedPreferences. setLastLocation and getLastLocation save and load
 * the position, side and a hidden-edge code, and getLastLocation also reloads those FloatingConfig
 * flags. Given ball coordinates, isHideFloat shows a drop zone at the top of the game activity and
 * marks whether the ball is over it; removeHideView then destroys the ball, records it as hidden
 * and may open XYMobileShakeActivity.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.SharedPreferencesUtil;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.ys.floatingitem.FloatingConfig;
import com.ys.floatingitem.FloatingManager;
import com.ys.floatingitem.FloatingWindow;

//悬浮窗
public class XYFloatingItems {
    /**
     * Preferences file holding the last x and y, floating_isRight and the floating_BuyXY
     * hidden-edge code.
     */
    public static final String SP_NAME_FLOATING = "floating_item";//记录悬浮窗 -> SharedPreferences NAME
    /**
     * 记录悬浮窗的坐标 -> SharedPreferences KEY
     */
    public static final String SP_KEY_FLOATING_X = "floating_x";
    public static final String SP_KEY_FLOATING_Y = "floating_y";
    /**
     * Pixel bounds of the drop-zone hit area, computed by getHideViewXY: x from minX to maxX, y
     * from 0 up to maxY.
     */
    static int minX;
    static int maxX;
    static int maxY;
    /**
     * Read only in showFloatingItem: when false, a VIP ball restored to the right edge in portrait
     * is moved up by 30dp.
     */
    private static boolean isPinnedRight;
    /**
     * Drop-zone view inflated by showHideView; each call detaches the old one before inflating a
     * new one.
     */
    private static View hideView;
    private static ImageView hideIcon;
    /**
     * Original icon from the layout, kept so isHideFloat can restore it when the ball leaves the
     * hit area.
     */
    private static Drawable hideIconDefault;

    /**
     * 创建悬浮窗
     */
    public static void create(Activity activity) {
        refreshFloatingItem(activity);
    }

    /**
     * 刷新悬浮窗--通过销毁再创建
     */
    public static void refreshFloatingItem(Activity activity) {
        SdkLog.logDebug("onClick refreshFloatingItem");
        // destroy runs first, so the rebuilt ball starts from a dismissed window.
        destroy();
        showFloatingItem(activity, new FloatingItemClickListener(activity));
    }

    /**
     * 悬浮球点击事件,打开用户中心
     */
    static void openUserCenter(Activity activity, View.OnClickListener listener) {
        SdkLog.logDebug("onClick viewOnclic" + FloatingConfig.isMenuOpen);
        XYSdk.getXYUserCenter(activity);
    }


    protected static void showFloatingItem(Context context, View.OnClickListener listener) {
        // Orientation is read from the game activity, not from the passed context, and it decides
        // both the default placement and the VIP adjustment below.
        FloatingConfig.isLandscape = StringUtils.getOrentaionLandscape(StringUtils.gameActivity);
        FloatingConfig.ballWidth = DensityUtils.dp2px(context, 50);
        FloatingConfig.ballHeight = DensityUtils.dp2px(context, 50);

        FloatingBallMenu.getInstance().init(context);
        // isLogined is checked first, so getLoginUser is called only for a logged-in user.
        boolean isVip = XYLoginCenter.instance().isLogined() && XYLoginCenter.instance().getLoginUser().isVip();
        View floatingBallView;
        View defaultView;
        int containerWidth;
        int containerHeight;
        // Expanded menu: the container is 275dp wide with content height, and the left icon inside
        // the menu is the default view. The menu layout is picked from FloatingConfig.isRight as
        // it stands before getLastLocation reloads it below.
        if (FloatingConfig.isMenuOpen) {
            floatingBallView = getMenuView(context);
            defaultView = floatingBallView.findViewById(ResourceHelper.lookupResId(context, "id", "float_menu_left_iv"));
            containerWidth = DensityUtils.dp2px(context, 275);
            containerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Collapsed: the ball view is both the float view and the default view, in a 50x50dp
            // container.
            defaultView = getNormalFloatView(context);
            containerWidth = DensityUtils.dp2px(context, 50);
            containerHeight = DensityUtils.dp2px(context, 50);
            floatingBallView = defaultView;
        }

        FloatingManager.Builder builder = FloatingManager.with(context)
                .setFloatView(floatingBallView) //设置悬浮球View
                .setDefaultView(defaultView)//设置默认状态下显示的view
                .setWidth(containerWidth) //设置容器宽度
                .setHeight(containerHeight) //设置容器高度
                .setGravity(Gravity.LEFT) //设置容器显示位置
                .setAnimation(500, new BounceInterpolator()) //设置回弹动画
                .setFilterActivities(false, XYLoginDialogActivity.class, FloatActivity.class)
                .setAutoAttach(false)//设置自动吸附
                .setVisibilityListener(new FloatingVisibilityListener(context)) //控制悬浮窗的显示或者隐藏
                .setLocationListener(new FloatingLocationListener(context))//悬浮窗位置监听器
                .setMoveListener(new FloatingMoveListener())//悬浮窗移动监听器
                .setOnClickListener(listener) //悬浮控件的点击监听
                .setMoveRange(DensityUtils.dp2px(context, 25), FloatingConfig.getScreenHeight(context) - DensityUtils.dp2px(context, 100));//悬浮窗移动的上下边界

        // This call also resets FloatingConfig.isRight and the four hidden flags from storage
        // before show.
        int[] lastXY = getLastLocation(context);
        // Both values negative means no saved record, since getLastLocation returns -1 for each.
        // Defaults then apply: landscape uses defaultX with y 200, and portrait uses the
        // percentage setters.
        if (lastXY[0] < 0 && lastXY[1] < 0) {
            if (FloatingConfig.isLandscape) {
                //横屏
                builder.setX(FloatingConfig.defaultX).setY(200);
            } else {
                //竖屏
                builder.setXPercent(0, 0).setYPercent(1, 0.3f);
            }
        } else {
            int screenWidth = FloatingConfig.getScreenWidth(context);
            // True when the container's centre lies right of the screen centre (x*2 + width >
            // screenWidth). Example: on a 1080px screen with a 150px container, a saved x of 500
            // gives 1150 > 1080, so this is true; an x of 400 gives 950, so it is false.
            boolean needAdjust = lastXY[0] * 2 + containerWidth > screenWidth;
            if (!FloatingConfig.isLandscape) {
                //竖屏的情况下
                if (needAdjust && isVip) {
                    // Portrait VIP ball on the right half is snapped flush to the right edge at
                    // screenWidth - containerWidth.
                    int uvHeight = DensityUtils.dp2px(context, 30);
                    builder.setX(screenWidth - containerWidth)
                            .setY(isPinnedRight ? lastXY[1] : lastXY[1] - uvHeight);
                } else {
                    builder.setX(lastXY[0]).setY(lastXY[1]);
                }
            } else {
                //横屏情况下
                builder.setX(lastXY[0]).setY(lastXY[1]);
            }
        }
        builder.show();
    }


    /**
     * Sets FloatingConfig.isRight and tells the menu which side to draw on. A true side is taken
     * as is, and so is any side in landscape. A false side in portrait becomes right only when the
     * menu is open and the window's x is at least screenWidth - 275dp. Example: a 1080px screen at
     * 3px per dp gives 1080 - 825 = 255, so an open menu at x 300 counts as right.
     */
    static void updateFloatSide(Context context, boolean side) {
        if (!side && !StringUtils.getOrentaionLandscape(StringUtils.gameActivity)) {
            int xTriggerMax = FloatingConfig.getScreenWidth(context) - DensityUtils.dp2px(context, 275);
            if (get() != null && get().getX() >= xTriggerMax && FloatingConfig.isMenuOpen) {
                FloatingConfig.isRight = true;
            } else {
                FloatingConfig.isRight = false;
            }
        } else {
            FloatingConfig.isRight = side;
        }
        FloatingBallMenu.getInstance().setCodeRedSide(FloatingConfig.isRight);
    }

    /**
     * Like updateFloatSide, but with no orientation check and one more way to reach the right
     * side: an open menu whose last touchX lies past half the screen width.
     */
    static void updateFloatSideByPosition(Context context, boolean side) {
        if (!side) {
            int xTriggerMax = FloatingConfig.getScreenWidth(context) - DensityUtils.dp2px(context, 275);
            int screenWidth = FloatingConfig.getScreenWidth(context);
            if (get() != null && get().getX() >= xTriggerMax && FloatingConfig.isMenuOpen) {
                FloatingConfig.isRight = true;
            } else if (FloatingConfig.touchX > screenWidth / 2 && FloatingConfig.isMenuOpen) {
                FloatingConfig.isRight = true;
            } else {
                FloatingConfig.isRight = false;
            }
        } else {
            FloatingConfig.isRight = side;
        }
        FloatingBallMenu.getInstance().setCodeRedSide(FloatingConfig.isRight);
    }

    /**
     * 销毁悬浮窗
     */
    public static void destroy() {
        // These wrappers act only while FloatingManager returns a window, so they do nothing
        // before create or after destroy.
        if (get() != null) {
            FloatingManager.dismiss();
        }
    }

    /**
     * 显示悬浮窗
     */
    public static void display() {
        if (get() != null) {
            get().show();
        }
    }


    /**
     * 隐藏悬浮窗
     */
    public static void disappear() {
        if (get() != null) {
            get().hide();
        }
    }

    public static FloatingWindow get() {
        return FloatingManager.get();
    }


    private static View getNormalFloatView(Context context) {
        View mFlView = FloatingBallMenu.getInstance().getFloatBallView();
        return mFlView;
    }

    private static View getMenuView(Context context) {
        // isRight picks the right-aligned menu layout; otherwise the default menu view is used.
        if (FloatingConfig.isRight) {
            return FloatingBallMenu.getInstance().getRightMenuView();
        }
        return FloatingBallMenu.getInstance().getFloatMenuView();
    }

    //=====================悬浮窗记录操作==========================
    public static void setLastLocation(Context context, int x, int y) {
        // A null context skips saving entirely.
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_FLOATING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(SP_KEY_FLOATING_X, x);
        edit.putInt(SP_KEY_FLOATING_Y, y);
        edit.putBoolean("floating_isRight", FloatingConfig.isRight);
        //0 = 未隐藏 1 = 隐藏左边 2 = 隐藏顶部 3 = 隐藏右边 4 = 隐藏底部
        if (FloatingConfig.hiddenTop) {
            edit.putInt("floating_BuyXY", 2);
        } else if (FloatingConfig.hiddenBottom) {
            edit.putInt("floating_BuyXY", 4);
        } else {
            edit.putInt("floating_BuyXY", 0);
        }
        // These two checks run after the top/bottom choice and overwrite it, so right (3) wins
        // over left (1), and either wins over top (2) or bottom (4).
        if (FloatingConfig.hiddenLeft) {
            edit.putInt("floating_BuyXY", 1);
        }
        if (FloatingConfig.hiddenRight) {
            edit.putInt("floating_BuyXY", 3);
        }
        // apply updates the in-memory preferences at once, so a getLastLocation call right after
        // still reads the new values.
        edit.apply();
    }

    /**
     * Returns the saved x and y, with -1 for each when there is no record or no context. When a
     * context is given, it also overwrites FloatingConfig.isRight and all four hidden flags.
     */
    public static int[] getLastLocation(Context context) {
        if (context == null) {
            return new int[]{-1, -1};
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_FLOATING, Context.MODE_PRIVATE);
        int x = sp.getInt(SP_KEY_FLOATING_X, -1);
        int y = sp.getInt(SP_KEY_FLOATING_Y, -1);
        FloatingConfig.isRight = sp.getBoolean("floating_isRight", false);
        // A missing record reads as 4, so a first run marks the ball hidden at the bottom. Only the
        // stored side stays set.
        FloatingConfig.hiddenTop = false;
        FloatingConfig.hiddenLeft = false;
        FloatingConfig.hiddenBottom = false;
        FloatingConfig.hiddenRight = false;
        int hide = sp.getInt("floating_BuyXY", 4);
        // An unknown code leaves all four flags false, the same as 0.
        switch (hide) {
            case 0:
                break;
            case 1:
                FloatingConfig.hiddenLeft = true;
                break;
            case 2:
                FloatingConfig.hiddenTop = true;
                break;
            case 3:
                FloatingConfig.hiddenRight = true;
                break;
            case 4:
                FloatingConfig.hiddenBottom = true;
                break;
        }
        return new int[]{x, y};
    }

    /**
     * 显示隐藏用户中心的view
     */
    public static void showHideView(Context context) {
        SdkLog.logError(" showHideView");
        // Detaching the previous view first keeps repeated calls from stacking drop zones in the
        // content view.
        if (hideView != null && hideView.getParent() != null) {
            ((ViewGroup) hideView.getParent()).removeView(hideView);
        }
        hideView = LayoutInflater.from(context).inflate(ResourceHelper.lookupResId(context, "layout", "xyyou2_hide_float"), null);
        hideView.setBackground(ViewStyleUtils.createColorDrawable(context, XYTheme.floatBacKColor, XYTheme.UIRadius));
        hideIcon = (ImageView) hideView.findViewById(ResourceHelper.lookupResId(context, "id", "iv_hide"));
        hideIconDefault = hideIcon.getDrawable();
        // The zone is 240x60dp, centred horizontally and 20dp below the top of the game activity's
        // content.
        FrameLayout.LayoutParams view_params = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(context, 240), DensityUtils.dp2px(context, 60));
        view_params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        view_params.topMargin = DensityUtils.dp2px(context, 20);
        // Marks the zone as shown so isHideFloat does not add it again.
        StringUtils.isShowHideView = true;
        StringUtils.gameActivity.addContentView(hideView, view_params);
        // Runs after hideView is assigned, because getHideViewXY does nothing while it is null.
        getHideViewXY(context);
    }

    /**
     * 移除悬浮用户中心隐藏的view
     */
    public static void removeHideView() {
        // Does nothing unless StringUtils.isHadShake is true, the same gate isHideFloat uses.
        if (!StringUtils.isHadShake) {
            return;
        }
        if (hideView != null) {
            // The view is only hidden; once isShowHideView is false, the next isHideFloat call
            // goes through showHideView, which detaches and rebuilds it.
            if (hideView.getVisibility() == View.VISIBLE) {
                hideView.setVisibility(View.GONE);
                StringUtils.isShowHideView = false;
            }
        }
        SdkLog.logDebug("setLocationChangeListener:" + StringUtils.isMobileShakeActivity);
        // isMobileShakeActivity was last set by isHideFloat, so this branch runs only if the last
        // check found the ball inside the hit area with the menu closed.
        if (StringUtils.isMobileShakeActivity) {
            //现在隐藏
            StringUtils.isHideFloat = true;
            // The window is dismissed before saveHiddenState stores defaultX and 200 with the
            // bottom code, so the next showFloatingItem reads those coordinates.
            destroy();
            saveHiddenState();
            //藏起来了之后要记录为隐藏状态
            SharedPreferencesUtil.setParam(StringUtils.gameActivity, "isForeverHideFloat", true);
            // The shake activity opens only while the stored flag is true, which it is by default.
            // The static flag is cleared after each hide.
            if ((Boolean) SharedPreferencesUtil.getParam(StringUtils.gameActivity, "isMobileShakeActivity", true)) {
                StringUtils.gameActivity.startActivity(new Intent(StringUtils.gameActivity, XYMobileShakeActivity.class));
            }
            StringUtils.isMobileShakeActivity = false;
        }
    }

    /**
     * The hit area matches the zone's 240dp width but reaches 130dp down, past the zone's bottom
     * at 80dp. Example: a 1080px width at 3px per dp gives minX 180, maxX 900 and maxY 390.
     */
    public static void getHideViewXY(Context context) {
        if (hideView != null) {
            int screenWidth = FloatingConfig.getScreenWidth(context);
            int screenHeight = FloatingConfig.getScreenHeight(context);
            minX = (screenWidth - DensityUtils.dp2px(context, 240)) / 2;
            maxX = minX + DensityUtils.dp2px(context, 240);
            maxY = DensityUtils.dp2px(context, 130);
        }
    }


    /**
     * Tests x, y against the hit area and recolours the zone. It relies on showHideView having set
     * hideView, hideIcon and the bounds; the isShowHideView check makes that happen on the first
     * call.
     */
    public static void isHideFloat(int x, int y) {
        SdkLog.logError("isHideFloat isHadShake:" + StringUtils.isHadShake + "||StringUtils.isShowHideVie:" + StringUtils.isShowHideView);
        if (!StringUtils.isHadShake) {
            return;
        }
        if (!StringUtils.isShowHideView) {
            showHideView(StringUtils.gameActivity);
        }
        //需要计算出当前用户中心在该位置的区域
        //小窗口状态下无效
        if ((x >= minX) && (x <= maxX) && y <= maxY && !FloatingConfig.isMenuOpen) {
            // Inside the area, the zone gets the main colour and the open icon, and
            // isMobileShakeActivity becomes true; removeHideView acts on that flag.
            hideView.setBackground(ViewStyleUtils.createColorDrawable(StringUtils.gameActivity, XYTheme.mainColor, XYTheme.UIRadius));
            hideIcon.setImageResource(ResourceHelper.lookupResId(StringUtils.gameActivity, "drawable", "xyyou3_open"));
            StringUtils.isMobileShakeActivity = true;
        } else {
            // Any other position, or an open menu, restores the default look and clears the flag,
            // so removeHideView will not hide the ball.
            hideView.setBackground(ViewStyleUtils.createColorDrawable(StringUtils.gameActivity, XYTheme.floatBacKColor, XYTheme.UIRadius));
            hideIcon.setImageDrawable(hideIconDefault);
            StringUtils.isMobileShakeActivity = false;
        }
    }

    //隐藏悬浮窗的记录
    private static void saveHiddenState() {
        //储存左上右下隐藏
        FloatingConfig.hiddenTop = false;
        // Only the bottom flag stays set, so setLastLocation stores code 4 along with defaultX and
        // y 200.
        FloatingConfig.hiddenLeft = false;
        FloatingConfig.hiddenBottom = true;
        FloatingConfig.hiddenRight = false;
        setLastLocation(StringUtils.gameActivity, FloatingConfig.defaultX, 200);
    }

    //重新初始化坐标
    public static void initFloat2(Activity activity) {
        // get() is dereferenced directly, so this must be called only while a floating window
        // exists.
        int x = get().getX();
        int y = get().getY();
        //小窗口状态下还原纵坐标
        if (FloatingConfig.isMenuOpen && (!FloatingConfig.isRight || FloatingConfig.hiddenBottom)) {
            y = FloatingConfig.restoreY;
        }
        //初始化位置
        if (FloatingConfig.needInitPosition) {
            if (FloatingConfig.hiddenTop) {
                y -= 75;
            } else if (FloatingConfig.hiddenBottom) {
                x = 20;
            }
            if (FloatingConfig.hiddenLeft) {
                y = 0;
            }
            if (FloatingConfig.hiddenRight) {
                x -= 75;
            }
            FloatingConfig.needInitPosition = false;
        }
        // Saved through setLastLocation, so the stored hidden code is recomputed from the current
        // flags.
        XYFloatingItems.setLastLocation(activity, x, y);
    }
}
