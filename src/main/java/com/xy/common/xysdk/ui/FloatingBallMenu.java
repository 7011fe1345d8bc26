/*
 * Builds the floating ball and its pop-out function menu, and lays them out for a ball docked on
 * either side of the screen. init inflates the ball view, the menu view and an item template, tags
 * them, then runs updateFloatViews, which sets the red dots and the amount and online-time row
 * from StringUtils state and calls loadFloatItems to turn the codes in
 * XYSdkPresenter.settings.floatSwitchSet into grid rows. getFloatMenuView and getRightMenuView
 * then pick one of four builders on FloatingConfig.showAmountInfo, and each builder moves the same
 * menuView into place with LayoutParams cached in static fields. Grid clicks map back through each
 * row's tag to an XYLoginCenter action and a click report, so init must run before any builder or
 * click.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.xy.common.xysdk.ImageLoader;
import com.xy.common.xysdk.ImageOptions;
import com.xy.common.xysdk.MenuAdapter;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.FloatBean;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.FloatImageRequest;
import com.xy.common.xysdk.widget.LinkSpanHelper;
import com.ys.floatingitem.FloatingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloatingBallMenu implements AdapterView.OnItemClickListener {
    /**
     * Lazily created by getInstance; the constructor only sets field defaults, so every view field
     * stays null until init runs.
     */
    private static FloatingBallMenu instance;
    /**
     * These static LayoutParams are each created on first use and never reset in this class, so
     * the dp sizes, the gridItemHeight and the item count seen at that first build stay in effect
     * for every later build, even after a new init.
     */
    private static RelativeLayout.LayoutParams iconParams;
    private static RelativeLayout.LayoutParams codeRedLeftParams;
    private static RelativeLayout.LayoutParams iconRightParams;
    private static RelativeLayout.LayoutParams codeRedDotParams;
    private static RelativeLayout.LayoutParams leftPanelParams;
    private static RelativeLayout.LayoutParams leftPanelWideParams;
    private static RelativeLayout.LayoutParams rightPanelParams;
    private static RelativeLayout.LayoutParams rightMenuParams;
    private static RelativeLayout.LayoutParams rightMenuWideParams;
    private static RelativeLayout.LayoutParams rightPanelSecondaryParams;
    private static RelativeLayout.LayoutParams rightGridParams;
    private static RelativeLayout.LayoutParams leftGridParams;
    private static RelativeLayout.LayoutParams codeRedTopLeftParams;
    private static RelativeLayout.LayoutParams codeRedTopRightParams;
    private static RelativeLayout.LayoutParams centerTextParams;
    /**
     * Static and inflated again by each init; itemText and itemCodeRed point into it, and
     * buildMenuAdapter gives it fixed 50 by 45 dp params.
     */
    private static View menuItemView;
    private static RelativeLayout.LayoutParams menuItemParams;
    /**
     * Both lists are static and shared by every use of the class; menuDataList is also the
     * adapter's data, so grid position i and menuDataList index i always name the same row, which
     * onItemClick relies on.
     */
    private static List<FloatBean> floatBeans = new ArrayList<FloatBean>();
    private static List<Map<String, Object>> menuDataList = new ArrayList<Map<String, Object>>();

    private View floatBallView;
    private ImageView floatIcon;//浮标
    private ImageView codeRedTop;
    private Context context;
    private View menuView;
    private ImageView menuCodeRed;
    private ImageView itemCodeRed;
    private RelativeLayout remainingAmountLayout;
    private TextView monthAmountText;
    private TextView onlineTimeText;
    private RelativeLayout amountHolder;
    private ImageView menuLeftIcon;
    private RelativeLayout menuContainer;
    private GridView menuGrid;
    private TextView itemText;
    /**
     * Set by buildMenuAdapter to expandedItemHeight or collapsedItemHeight; panel heights use it
     * directly and grid heights use it minus 5 dp, e.g. 50 gives a 45 dp grid.
     */
    private int gridItemHeight;
    private SimpleAdapter menuAdapter;
    /**
     * Height in dp for the more-than-four layout; collapsedItemHeight below is used for four or
     * fewer rows.
     */
    private int expandedItemHeight = 100;
    private int collapsedItemHeight = 50;
    /**
     * Written by updateFloatViews and read only by layoutCenterAmountText, so their values reflect
     * the last updateFloatViews call.
     */
    private boolean showTime = false;
    private boolean showPayAmount = false;

    /**
     * Bitmap transform applied to both icon loads in loadFloatItems; it is created when the
     * instance is constructed, before init assigns context.
     */
    private FloatImageRequest imageRequest = new FloatImageRequest(context);



    /**
     * Synchronized so two threads calling at the same time on first use still share one instance;
     * creating it does not call init.
     */
    public static synchronized FloatingBallMenu getInstance() {
        if (instance == null) {
            instance = new FloatingBallMenu();
        }
        return instance;
    }

    /**
     * context must be an Activity, since it is cast for getWindow here and again in loadFloatItems
     * and onItemClick; any other Context throws ClassCastException.
     */
    public void init(Context context) {
        this.context = context;
        Window window = ((Activity) context).getWindow();
        LayoutInflater inflater = window.getLayoutInflater();
        // Inflated with a null parent, so the ball and menu views carry no layout params until a
        // caller or the builders below set them.
        floatBallView = inflater.inflate(ResourceHelper.lookupResId(this.context, "layout",
                "xyyou2_float_layout"), null);
        floatIcon = floatBallView.findViewById(ResourceHelper.lookupResId(this.context, "id",
                "xygame_float_iv"));
        LayoutInflater inflate = LayoutInflater.from(this.context);
        menuView = inflate.inflate(ResourceHelper.lookupResId(this.context, "layout",
                "xyyou2_float_menus"), null);
        menuGrid = (GridView) menuView.findViewById(ResourceHelper.lookupResId(this.context, "id",
                "xy_gridView"));
        menuContainer = menuView.findViewById(ResourceHelper.lookupResId(this.context, "id",
                "rl_grid"));
        menuLeftIcon = menuView.findViewById(ResourceHelper.lookupResId(this.context, "id",
                "float_menu_left_iv"));
        remainingAmountLayout = menuView.findViewById(ResourceHelper.lookupResId(this.context, "id",
                "rl_remaining_amount"));
        monthAmountText = menuView.findViewById(ResourceHelper.lookupResId(this.context, "id",
                "tv_all_month_amount"));
        onlineTimeText = menuView.findViewById(ResourceHelper.lookupResId(this.context, "id",
                "tv_online_time"));
        amountHolder = menuView.findViewById(ResourceHelper.lookupResId(this.context, "id",
                "rl_remaining_amount"));
        // The item template is inflated once per init; the grid cells themselves come from
        // MenuAdapter, which is given the same layout name in buildMenuAdapter.
        menuItemView = LayoutInflater.from(this.context).inflate(ResourceHelper.lookupResId(this
                .context, "layout", "xyyou2_item_float"), null);
        itemText = menuItemView.findViewById(ResourceHelper.lookupResId(this.context, "id",
                "tv_menu_txt"));
        itemCodeRed = menuItemView.findViewById(ResourceHelper.lookupResId(this.context, "id",
                "iv_menu_codered"));
        menuCodeRed = menuView.findViewById(ResourceHelper.lookupResId(this.context, "id",
                "float_menu_codered"));
        codeRedTop = floatBallView.findViewById(ResourceHelper.lookupResId(this.context, "id",
                "xygame_float_codered"));

        // The FloatingConfig tags let code holding only a View tell the menu and the ball apart.
        menuView.setTag(FloatingConfig.menuTag);
        floatBallView.setTag(FloatingConfig.floatBallTag);

        // Runs last because it writes to the views looked up above and then loads the menu items.
        updateFloatViews();
    }

    /**
     * Refreshes the dynamic parts of both views from shared state and ends by rebuilding the item
     * list, so calling it twice rebuilds the grid twice.
     */
    private void updateFloatViews() {
        // This first visibility is only provisional; the check on both text views further down
        // sets the row's visibility and showAmountInfo again.
        if (FloatingConfig.showAmountInfo) {
            remainingAmountLayout.setVisibility(View.VISIBLE);
        } else {
            remainingAmountLayout.setVisibility(View.GONE);
        }
        // Color.parseColor throws IllegalArgumentException if XYTheme.backgroundColor is not a
        // valid colour string.
        itemText.setTextColor(Color.parseColor(XYTheme.backgroundColor));
        // The one tips flag drives both red dots; INVISIBLE rather than GONE keeps their space, so
        // the surrounding layout does not shift when they toggle.
        if (StringUtils.tips) {
            codeRedTop.setVisibility(View.VISIBLE);
            menuCodeRed.setVisibility(View.VISIBLE);
        } else {
            codeRedTop.setVisibility(View.INVISIBLE);
            menuCodeRed.setVisibility(View.INVISIBLE);
        }
        // payTips must not be null, since isEmpty is called on it directly; the same holds for
        // timeTips below.
        if (!StringUtils.payTips.isEmpty()) {
            String value = "本月额度: " + StringUtils.payTips + "元";
            // The range handed to setLinkSpan runs from the last "/" in the composed text to its
            // end; when the tips hold no "/", lastIndexOf returns -1.
            int start = value.lastIndexOf("/");
            int end = value.length();
            LinkSpanHelper.setLinkSpan(context, monthAmountText, value, false, "#B8B4B0", start,
                    end, 0, false, 0, 0, null);
            // Recorded so layoutCenterAmountText knows whether this text is the only one shown.
            showPayAmount = true;
        } else {
            monthAmountText.setVisibility(View.GONE);
            showPayAmount = false;
        }
        if (!StringUtils.timeTips.isEmpty()) {
            String value = "今日在线: " + StringUtils.timeTips;
            int start = value.lastIndexOf("/");
            int end = value.length();
            LinkSpanHelper.setLinkSpan(context, onlineTimeText, value, false, "#B8B4B0", start,
                    end, 0, false, 0, 0, null);
            showTime = true;
        } else {
            onlineTimeText.setVisibility(View.GONE);
            showTime = false;
        }
        // When both texts are GONE the whole row is hidden and showAmountInfo is forced to false,
        // which later sends the getters to the narrow builders; e.g. empty payTips and timeTips
        // give a hidden row and buildLeftMenuView. A visible text forces showAmountInfo true.
        if (monthAmountText.getVisibility() == View.GONE && onlineTimeText.getVisibility() ==
                View.GONE) {
            amountHolder.setVisibility(View.GONE);
            FloatingConfig.showAmountInfo = false;
        } else {
            amountHolder.setVisibility(View.VISIBLE);
            FloatingConfig.showAmountInfo = true;
        }
        // Items load after the text setup, so a missing settings object still leaves the dots and
        // texts updated.
        loadFloatItems();
    }

    /**
     * Centres the one text that is showing inside the amount row; when both or neither are shown,
     * neither view's params change here. Both views share the one cached centred params object.
     */
    private void layoutCenterAmountText() {
        if (centerTextParams == null) {
            centerTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            centerTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        SdkLog.logDebug("isShowTime:" + showTime + "||isShowPayAmount:" + showPayAmount);
        if (showTime && !showPayAmount) {
            onlineTimeText.setLayoutParams(centerTextParams);
        } else if (!showTime && showPayAmount) {
            monthAmountText.setLayoutParams(centerTextParams);
        }
    }


    /**
     * Public so callers can rebuild the items after settings change; it returns early without
     * touching either list when settings or floatSwitchSet is null, so the previous rows stay in
     * place.
     */
    public void loadFloatItems() {
        if (XYSdkPresenter.settings == null) {
            return;
        }
        if (XYSdkPresenter.settings.floatSwitchSet == null) {
            return;
        }
        SdkLog.logError("xyfloatball init mContext is destory?" + ((Activity) context).isDestroyed());
        // The icon URL is loaded only when it is non-null and non-empty; otherwise both image
        // views keep whatever the layouts give them.
        if (XYSdkPresenter.settings.floatIconSet != null && !XYSdkPresenter.settings.floatIconSet.equals("")) {
            // When the init Activity is destroyed, both loads switch to StringUtils.gameActivity,
            // so that field must hold a live Activity in that case.
            if (!((Activity) context).isDestroyed()) {
                ImageLoader.with(context)
                        .load(XYSdkPresenter.settings.floatIconSet)
                        .apply(ImageOptions.bitmapTransform(imageRequest))
                        .into(floatIcon);

                ImageLoader.with(context)
                        .load(XYSdkPresenter.settings.floatIconSet)
                        .apply(ImageOptions.bitmapTransform(imageRequest))
                        .into(menuLeftIcon);
            } else {
                ImageLoader.withActivity(StringUtils.gameActivity)
                        .load(XYSdkPresenter.settings.floatIconSet)
                        .apply(ImageOptions.bitmapTransform(imageRequest))
                        .into(floatIcon);

                ImageLoader.withActivity(StringUtils.gameActivity)
                        .load(XYSdkPresenter.settings.floatIconSet)
                        .apply(ImageOptions.bitmapTransform(imageRequest))
                        .into(menuLeftIcon);
            }
        }
        // The count is of raw codes, not of recognised ones: five codes with one unknown give four
        // rows but still set the more-than-four flag and the wide layout.
        if ((XYSdkPresenter.settings.floatSwitchSet.size()) > 4) {
            FloatingConfig.moreThanFourItems = true;
        } else {
            FloatingConfig.moreThanFourItems = false;
        }
        // Each code from "1" to "8" maps to one drawable, label and tag. Any other code adds
        // nothing. floatBeans and menuDataList are static and are cleared here before each rebuild.
        floatBeans.clear();
        menuDataList.clear();
        // Rows follow the order of the codes in floatSwitchSet, and a repeated code adds a
        // repeated row with the same tag.
        for (int i = 0; i < (XYSdkPresenter.settings.floatSwitchSet.size()); i++) {
            FloatBean bean = new FloatBean();
            // A switch on a String throws NullPointerException if an entry is null.
            switch (XYSdkPresenter.settings.floatSwitchSet.get(i)) {
                case "1":
                    bean.icon = ResourceHelper.lookupResId(context, "drawable", "xyyou2_float_account");
                    // Only the account row takes its label from shared state; the other seven
                    // labels are fixed strings.
                    bean.name = StringUtils.account;
                    bean.icName = "xyyou2_float_account.png";
                    bean.tag = 1;
                    floatBeans.add(bean);
                    break;
                case "2":
                    bean.icon = ResourceHelper.lookupResId(context, "drawable", "xyyou2_public_center");
                    bean.name = "公告";
                    bean.tag = 2;
                    bean.icName = "xyyou2_public_center.png";
                    floatBeans.add(bean);
                    break;
                case "3":
                    bean.icon = ResourceHelper.lookupResId(context, "drawable", "xyyou2_set_gift");
                    bean.name = "礼包";
                    bean.tag = 3;
                    bean.icName = "xyyou2_set_gift.png";
                    floatBeans.add(bean);
                    break;
                case "4":
                    bean.icon = ResourceHelper.lookupResId(context, "drawable", "xyyou2_set_help");
                    bean.name = "客服";
                    bean.tag = 4;
                    bean.icName = "xyyou2_set_help.png";
                    floatBeans.add(bean);
                    break;
                case "5":
                    bean.icon = ResourceHelper.lookupResId(context, "drawable", "xyyou2_set_app");
                    bean.name = "会员";
                    bean.tag = 5;
                    bean.icName = "xyyou2_set_app.png";
                    floatBeans.add(bean);
                    break;
                case "6":
                    bean.icon = ResourceHelper.lookupResId(context, "drawable", "xyyou2_set_xy");
                    bean.name = "首页";
                    bean.tag = 6;
                    bean.icName = "xyyou2_set_xy.png";
                    floatBeans.add(bean);
                    break;
                case "7":
                    bean.icon = ResourceHelper.lookupResId(context, "drawable", "xyyou2_set_refresh");
                    bean.name = "刷新";
                    bean.tag = 7;
                    bean.icName = "xyyou2_set_refresh.png";
                    floatBeans.add(bean);
                    break;
                case "8":
                    bean.icon = ResourceHelper.lookupResId(context, "drawable", "xyyou2_realname");
                    bean.name = "实名";
                    bean.tag = 8;
                    bean.icName = "xyyou2_realname.png";
                    floatBeans.add(bean);
                    break;
                default:
                    break;
            }
        }
        // The adapter is rebuilt right after the lists change so the grid and menuDataList stay in
        // step.
        buildMenuAdapter();
    }

    private void buildMenuAdapter() {
        // Rows are built only while the list is empty. loadFloatItems empties it before each
        // rebuild.
        if (menuDataList.size() == 0) {
            for (int i = 0; i < floatBeans.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Only "img" and "text" are bound to views through from and to below; "tag" is
                // read back by onItemClick, and "icon" is stored alongside.
                map.put("img", floatBeans.get(i).icon);
                map.put("text", floatBeans.get(i).name);
                map.put("tag", floatBeans.get(i).tag);
                map.put("icon", floatBeans.get(i).icName);
                menuDataList.add(map);
            }
        }
        SdkLog.logInfo("dataList.size():" + menuDataList.size());

        String[] from = new String[]{"img", "text"};
        int[] to = new int[]{ResourceHelper.lookupResId(context, "id", "iv_menu_icon"),
                ResourceHelper.lookupResId(context, "id", "tv_menu_txt")};
        // A new adapter and new listeners are set on every call, replacing those of any earlier
        // call.
        menuAdapter =
                new MenuAdapter(context, menuDataList, ResourceHelper.lookupResId(context,
                        "layout", "xyyou2_item_float"), from, to);
        // The grid's touches go to MoveTouchListener, which is given this menu instance.
        menuGrid.setOnTouchListener(new MoveTouchListener(this));

        // With more than four items the column count is not set here, so the grid keeps the count
        // from its layout or from an earlier call; with four or fewer the columns equal the row
        // count, e.g. three rows give three columns on one line.
        if (FloatingConfig.moreThanFourItems) {
            gridItemHeight = expandedItemHeight;
        } else {
            menuGrid.setNumColumns(menuDataList.size());
            gridItemHeight = collapsedItemHeight;
        }
        menuGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        menuGrid.setAdapter(menuAdapter);
        menuGrid.setOnItemClickListener(this);
        // Fixed 50 by 45 dp cell params, centred vertically, applied to the static item template.
        menuItemParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context,
                50), DensityUtils.dp2px(context, 45));
        menuItemParams.addRule(RelativeLayout.CENTER_VERTICAL);
        menuItemView.setLayoutParams(menuItemParams);
    }

    /**
     * Menu opening to the right of a left-docked ball, with or without the amount info row.
     */
    public View getFloatMenuView() {
        return FloatingConfig.showAmountInfo ? buildLeftMenuWithAmountView() : buildLeftMenuView();
    }

    /**
     * Layout for a ball docked on the left: the icon sits at the container's left edge and the
     * grid is pinned to its right side.
     */
    public View buildLeftMenuView() {
        if (iconParams == null) {
            iconParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 50),
                    DensityUtils.dp2px(context, 50));
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // Panel width comes from buildPanelParams using the item count at first build; later
        // builds reuse that object unchanged apart from the margin below.
        if (leftPanelParams == null) {
            leftPanelParams = buildPanelParams(leftPanelParams);
            leftPanelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftPanelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            leftPanelParams.rightMargin = DensityUtils.dp2px(context, 0);
        }
        // leftMargin is written only in the more-than-four case; otherwise the cached params keep
        // their earlier margin, which is 0 on a fresh object. The corner radius follows the same
        // flag.
        if (FloatingConfig.moreThanFourItems) {
            leftPanelParams.leftMargin = DensityUtils.dp2px(context, 25);
            menuContainer.setBackground(ViewStyleUtils.createColorDrawable(context, XYTheme.floatBacKColor,
                    XYTheme.floatRadioMoreThan4));
        } else {
            menuContainer.setBackground(ViewStyleUtils.createColorDrawable(context, XYTheme.floatBacKColor,
                    XYTheme.floatRadioLessThan4));
        }
        // Grid height is gridItemHeight minus 5 dp, 45 or 95 dp; the left margin of 40 or 60 dp is
        // chosen once, from the flag at first build.
        if (leftGridParams == null) {
            leftGridParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, gridItemHeight - 5));
            leftGridParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            leftGridParams.addRule(RelativeLayout.CENTER_VERTICAL);
            leftGridParams.rightMargin = DensityUtils.dp2px(context, 10);
            if (FloatingConfig.moreThanFourItems) {
                leftGridParams.leftMargin = DensityUtils.dp2px(context, 40);
            } else {
                leftGridParams.leftMargin = DensityUtils.dp2px(context, 60);
            }
        }
        // All four builders move and return the same menuView, so only one menu layout can be in
        // effect at a time.
        menuContainer.setLayoutParams(leftPanelParams);
        menuGrid.setLayoutParams(leftGridParams);
        menuLeftIcon.setLayoutParams(iconParams);

        return menuView;
    }

    /**
     * Wide layout with the amount row, docked left: the container is always 270 dp wide and always
     * uses the more-than-four corner radius, whatever the item count.
     */
    public View buildLeftMenuWithAmountView() {
        if (iconParams == null) {
            iconParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 50),
                    DensityUtils.dp2px(context, 50));
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        if (leftPanelWideParams == null) {
            leftPanelWideParams = createWidePanelParams();
            leftPanelWideParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // Written on every call, unlike the narrow builder, so this path always has a 25 dp left
        // margin.
        leftPanelWideParams.leftMargin = DensityUtils.dp2px(context, 25);
        menuContainer.setBackground(ViewStyleUtils.createColorDrawable(context, XYTheme.floatBacKColor,
                XYTheme.floatRadioMoreThan4));
        // rightMenuWideParams is the grid's params on this left-docked path; its width comes from
        // buildGridParams, e.g. three rows give 150 dp, and it is left-aligned with margins of 40
        // and 10 dp.
        if (rightMenuWideParams == null) {
            rightMenuWideParams = buildGridParams();
            rightMenuWideParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rightMenuWideParams.rightMargin = DensityUtils.dp2px(context, 10);
            rightMenuWideParams.leftMargin = DensityUtils.dp2px(context, 40);
        }
        // Centres the single visible text before the container params are applied.
        layoutCenterAmountText();
        menuContainer.setLayoutParams(leftPanelWideParams);
        menuGrid.setLayoutParams(rightMenuWideParams);
        menuLeftIcon.setLayoutParams(iconParams);

        return menuView;
    }

    /**
     * Menu opening to the left of a right-docked ball, with or without the amount info row.
     */
    public View getRightMenuView() {
        return FloatingConfig.showAmountInfo ? buildRightMenuWithAmountView() : buildRightMenuView();
    }

    /**
     * Same as placeCodeRedDots with the same argument.
     */
    public void setCodeRedSide(boolean b) {
        placeCodeRedDots(b);
    }

    /**
     * Mirror of buildLeftMenuView for a ball docked on the right: the icon, panel and grid rules
     * swap sides, and the menu red dot is placed as well.
     */
    public View buildRightMenuView() {
        if (iconRightParams == null) {
            iconRightParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 50),
                    DensityUtils.dp2px(context, 50));
            iconRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iconRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // codeRedDotParams is shared with buildRightMenuWithAmountView and placeCodeRedDots, and
        // whichever runs first fixes it: created here it sits 45 dp from the right and 30 dp from
        // the top, created by placeCodeRedDots(true) it is centred vertically 50 dp from the
        // right.
        if (codeRedDotParams == null) {
            codeRedDotParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 8),
                    DensityUtils.dp2px(context, 8));
            codeRedDotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            codeRedDotParams.rightMargin = DensityUtils.dp2px(context, 45);
            codeRedDotParams.topMargin = DensityUtils.dp2px(context, 30);
        }
        if (rightPanelSecondaryParams == null) {
            rightPanelSecondaryParams = buildPanelParams(rightPanelSecondaryParams);
            rightPanelSecondaryParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightPanelSecondaryParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rightPanelSecondaryParams.leftMargin = DensityUtils.dp2px(context, 0);
        }
        // As on the left, rightMargin changes only in the more-than-four case, so the cached
        // params otherwise keep their earlier margin.
        if (FloatingConfig.moreThanFourItems) {
            rightPanelSecondaryParams.rightMargin = DensityUtils.dp2px(context, 25);
            menuContainer.setBackground(ViewStyleUtils.createColorDrawable(context, XYTheme.floatBacKColor,
                    XYTheme.floatRadioMoreThan4));
        } else {
            menuContainer.setBackground(ViewStyleUtils.createColorDrawable(context, XYTheme.floatBacKColor,
                    XYTheme.floatRadioLessThan4));
        }
        // Same sizing as leftGridParams, mirrored: grid at the container's left with a 10 dp left
        // margin and a 40 or 60 dp right margin fixed at first build.
        if (rightGridParams == null) {
            rightGridParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, gridItemHeight - 5));
            rightGridParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rightGridParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rightGridParams.leftMargin = DensityUtils.dp2px(context, 10);
            if (FloatingConfig.moreThanFourItems) {
                rightGridParams.rightMargin = DensityUtils.dp2px(context, 40);
            } else {
                rightGridParams.rightMargin = DensityUtils.dp2px(context, 60);
            }
        }
        menuContainer.setLayoutParams(rightPanelSecondaryParams);
        menuGrid.setLayoutParams(rightGridParams);
        menuLeftIcon.setLayoutParams(iconRightParams);
        menuCodeRed.setLayoutParams(codeRedDotParams);

        return menuView;
    }

    /**
     * Wide right-docked layout; if this builder creates codeRedDotParams first, the dot's top
     * margin is 45 dp instead of 30.
     */
    public View buildRightMenuWithAmountView() {
        if (iconRightParams == null) {
            iconRightParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 50),
                    DensityUtils.dp2px(context, 50));
            iconRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iconRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        if (codeRedDotParams == null) {
            codeRedDotParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 8),
                    DensityUtils.dp2px(context, 8));
            codeRedDotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            codeRedDotParams.rightMargin = DensityUtils.dp2px(context, 45);
            codeRedDotParams.topMargin = DensityUtils.dp2px(context, 45);
        }
        if (rightPanelParams == null) {
            rightPanelParams = createWidePanelParams();
            rightPanelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // Written on every call, so this path always keeps a 25 dp right margin.
        rightPanelParams.rightMargin = DensityUtils.dp2px(context, 25);
        menuContainer.setBackground(ViewStyleUtils.createColorDrawable(context, XYTheme.floatBacKColor,
                XYTheme.floatRadioMoreThan4));
        // Grid right-aligned in the container with a 40 dp right margin; width from
        // buildGridParams as of first build.
        if (rightMenuParams == null) {
            rightMenuParams = buildGridParams();
            rightMenuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightMenuParams.leftMargin = DensityUtils.dp2px(context, 10);
            rightMenuParams.rightMargin = DensityUtils.dp2px(context, 40);
        }
        layoutCenterAmountText();
        menuContainer.setLayoutParams(rightPanelParams);
        menuGrid.setLayoutParams(rightMenuParams);
        menuLeftIcon.setLayoutParams(iconRightParams);
        menuCodeRed.setLayoutParams(codeRedDotParams);

        return menuView;
    }

    /**
     * Returns the ball view inflated by the last init, or null before init.
     */
    public View getFloatBallView() {
        return floatBallView;
    }

    /**
     * With true the ball dot goes to the top-left corner and the menu dot to the right side; with
     * false the ball dot goes top-right and the menu dot sits 50 dp from the left, centred
     * vertically. Each params object is built once and reused.
     */
    public void placeCodeRedDots(boolean b) {
        if (b) {
            if (codeRedTopLeftParams == null) {
                codeRedTopLeftParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 8),
                        DensityUtils.dp2px(context, 8));
                codeRedTopLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                codeRedTopLeftParams.topMargin = DensityUtils.dp2px(context, 10);
            }
            // Built here only if neither right-side builder created it first; in that case the dot
            // is centred vertically rather than given a top margin.
            if (codeRedDotParams == null) {
                codeRedDotParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 8),
                        DensityUtils.dp2px(context, 8));
                codeRedDotParams.addRule(RelativeLayout.CENTER_VERTICAL);
                codeRedDotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                codeRedDotParams.rightMargin = DensityUtils.dp2px(context, 50);
            }
            menuCodeRed.setLayoutParams(codeRedDotParams);
            codeRedTop.setLayoutParams(codeRedTopLeftParams);
        } else {
            if (codeRedTopRightParams == null) {
                codeRedTopRightParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 8),
                        DensityUtils.dp2px(context, 8));
                codeRedTopRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                codeRedTopRightParams.topMargin = DensityUtils.dp2px(context, 10);
            }
            if (codeRedLeftParams == null) {
                codeRedLeftParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 8),
                        DensityUtils.dp2px(context, 8));
                codeRedLeftParams.addRule(RelativeLayout.CENTER_VERTICAL);
                codeRedLeftParams.leftMargin = DensityUtils.dp2px(context, 50);
            }
            menuCodeRed.setLayoutParams(codeRedLeftParams);
            codeRedTop.setLayoutParams(codeRedTopRightParams);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is unboxed from the Integer stored by buildMenuAdapter; position must be within
        // menuDataList, which holds because the adapter shows that same list.
        int tag = (int) menuDataList.get(position).get("tag");
        switch (tag) {
            // Most actions first close an unpinned menu, then open the feature, then report the
            // click; every reporting case reads XYSdkPresenter.userInfo.id, so userInfo must be
            // set before any item is tapped.
            case 1:
                refreshFloatingItems();
                XYLoginCenter.instance().accountManagement((Activity) context);
                StringUtils.openisclick(context, "1", XYSdkPresenter.userInfo.id, "BallFunction_account", "1");
                break;
            case 2:
                refreshFloatingItems();
                XYLoginCenter.instance().getNotice((Activity) context, true);
                StringUtils.openisclick(context, "1", XYSdkPresenter.userInfo.id, "BallFunction_Notice", "1");
                break;
            case 3:
                refreshFloatingItems();
                XYLoginCenter.instance().getGift((Activity) context);
                StringUtils.openisclick(context, "1", XYSdkPresenter.userInfo.id, "BallFunction_Gift", "1");
                break;
            case 4:
                refreshFloatingItems();
                XYLoginCenter.instance().getHelpService((Activity) context);
                StringUtils.openisclick(context, "1", XYSdkPresenter.userInfo.id, "BallFunction_support", "1");
                break;
            // This case reports no click here; the name string is passed to getAppHelp instead.
            case 5:
                refreshFloatingItems();
                XYLoginCenter.instance().getAppHelp((Activity) context, "BallFunction_DownApp_Android");
                break;
            // The home and refresh actions go through the login-center callback and do not call
            // refreshFloatingItems, so the menu stays as it is.
            case 6:
                XYLoginCenter.instance().callback.indexWeb();
                StringUtils.openisclick(context, "0", XYSdkPresenter.userInfo.id, "BallFunction_home", "1");
                break;
            case 7:
                XYLoginCenter.instance().callback.refresh();
                StringUtils.openisclick(context, "1", XYSdkPresenter.userInfo.id, "BallFunction_refresh", "1");
                break;
            case 8:
                refreshFloatingItems();
                // When the user is already verified the ball is hidden and the stored details are
                // shown in a dialog; otherwise isFromManger is set before the verification flow
                // opens.
                if (StringUtils.isRealName) {
                    XYLoginCenter.instance().hideFloatball((Activity) context);
                    showRealNameDialog();
                } else {
                    StringUtils.isFromManger = true;
                    XYLoginCenter.instance().getRealName((Activity) context);
                }
                StringUtils.openisclick(context, "1", XYSdkPresenter.userInfo.id, "BallFunction_realname", "1");
                break;
            // loadFloatItems only gives tags 1 to 8, so this branch runs only if rows carry some
            // other tag; the toast shows that tag.
            default:
                Toast.makeText(context, "" + tag, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Each panel width is 70 dp plus 50 dp per item: 1 item gives 120, 4 give 270. With more than
     * four items the width is fixed at 250. A count outside 1 to 4 without the wide flag wraps
     * the content width.
     */
    private RelativeLayout.LayoutParams buildPanelParams(RelativeLayout.LayoutParams leftPanelParams) {
        // The argument is only a local here and is always replaced; callers pass their still-null
        // field. Height is gridItemHeight dp, so buildMenuAdapter must have run before the first
        // build.
        if (!FloatingConfig.moreThanFourItems) {
            switch (menuDataList.size()) {
                case 1:
                    leftPanelParams =
                            new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 120),
                                    DensityUtils.dp2px(context, gridItemHeight));
                    break;
                case 2:
                    leftPanelParams =
                            new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 170),
                                    DensityUtils.dp2px(context, gridItemHeight));
                    break;
                case 3:
                    leftPanelParams =
                            new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 220),
                                    DensityUtils.dp2px(context, gridItemHeight));
                    break;
                case 4:
                    leftPanelParams =
                            new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 270),
                                    DensityUtils.dp2px(context, gridItemHeight));
                    break;
                default:
                    leftPanelParams =
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    DensityUtils.dp2px(context, gridItemHeight));
                    break;
            }
        } else {
            leftPanelParams =
                    new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 250),
                            DensityUtils.dp2px(context, gridItemHeight));
        }
        return leftPanelParams;
    }

    /**
     * Either branch gives 270 dp wide and gridItemHeight plus FloatingConfig.amountInfoHeight dp
     * tall, so the panel grows by exactly the amount row's height.
     */
    private RelativeLayout.LayoutParams createWidePanelParams() {
        RelativeLayout.LayoutParams leftPanelWideParams;
        if (!FloatingConfig.moreThanFourItems) {
            leftPanelWideParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context,
                    270), DensityUtils.dp2px(context, gridItemHeight +
                    FloatingConfig.amountInfoHeight));
        } else {
            leftPanelWideParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context,
                    270), DensityUtils.dp2px(context, gridItemHeight +
                    FloatingConfig.amountInfoHeight));
        }
        return leftPanelWideParams;
    }

    /**
     * Grid width is 50 dp per row for one to four rows, 50, 100, 150 or 200, which is the narrow
     * panel width minus 70 dp; more than four rows give a fixed 200 dp, and any other count wraps
     * its content. Height is gridItemHeight minus 5 dp, e.g. 3 rows with height 50 give 150 by 45
     * dp.
     */
    private RelativeLayout.LayoutParams buildGridParams() {
        RelativeLayout.LayoutParams rightMenuWideParams = null;
        if (!FloatingConfig.moreThanFourItems) {
            switch (menuDataList.size()) {
                case 1:
                    rightMenuWideParams =
                            new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 50),
                                    DensityUtils.dp2px(context, gridItemHeight - 5));
                    break;
                case 2:
                    rightMenuWideParams =
                            new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 100),
                                    DensityUtils.dp2px(context, gridItemHeight - 5));
                    break;
                case 3:
                    rightMenuWideParams =
                            new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 150),
                                    DensityUtils.dp2px(context, gridItemHeight - 5));
                    break;
                case 4:
                    rightMenuWideParams =
                            new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 200),
                                    DensityUtils.dp2px(context, gridItemHeight - 5));
                    break;
                default:
                    rightMenuWideParams =
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    DensityUtils.dp2px(context, gridItemHeight - 5));
                    break;
            }
        } else {
            rightMenuWideParams =
                    new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 200),
                            DensityUtils.dp2px(context, gridItemHeight - 5));
        }
        return rightMenuWideParams;
    }

    /**
     * A pinned menu stays open; otherwise the menu is marked hidden and the floating items are
     * redrawn against StringUtils.gameActivity.
     */
    private void refreshFloatingItems() {
        if (!FloatingConfig.isMenuPinned) {
            FloatingConfig.isMenuShowing = false;
            XYFloatingItems.refreshFloatingItem(StringUtils.gameActivity);
        }
    }

    /**
     * Shows the stored verified name and card value in a dialog that the back key cannot dismiss;
     * only the close icon's listener acts on it.
     */
    public void showRealNameDialog() {
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        mDialog.setCancelable(false);
        mDialog.setContentView(ResourceHelper.lookupResId(context, "layout",
                "xyyou_dialog_identitycard"));//authentication

        // These lookups run after setContentView, so they search the identity-card layout; an id
        // missing from it returns null and the calls below throw.
        ImageView iv_close = mDialog.getWindow().findViewById(ResourceHelper.lookupResId(context, "id", "xyyou_iv_close"));
        TextView textViewTitle =mDialog.getWindow().findViewById(ResourceHelper.lookupResId(context, "id", "xyyou_tv_identitycard_name"));
        TextView textViewContent = mDialog.getWindow().findViewById(ResourceHelper.lookupResId(context, "id", "xyyou_tv_identitycard_id"));
        // When the stored name is empty the title keeps its layout text.
        if (!TextUtils.isEmpty(StringUtils.realname)) {
            textViewTitle.setText(StringUtils.stringName(StringUtils.realname));

        }

        if (!TextUtils.isEmpty(StringUtils.realcard)) {
            // An 18-character value is passed with a 14-asterisk mask string, any other length
            // with an 11-asterisk one; both use 2 and 2 as the other arguments to
            // StringUtils.getString.
            if (StringUtils.realcard.length() == 18) {
                textViewContent.setText(StringUtils.getString(StringUtils.realcard, "**************", 2, 2));

            } else {
                textViewContent.setText(StringUtils.getString(StringUtils.realcard, "***********", 2, 2));

            }

        }
        // The listener receives this menu and the dialog it acts on.
        iv_close.setOnClickListener(new FloatballDialogClickListener(this,mDialog));
    }
}
