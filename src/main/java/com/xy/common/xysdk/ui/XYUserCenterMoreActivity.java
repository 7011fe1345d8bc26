/*
 * Shows the floating ball's "more functions" grid: entries from
 * XYSdkPresenter.settings.floatSwitchSet after the first three become grid cells, and tapping one
 * mostly hands off to XYLoginCenter and records the tap through StringUtils.openisclick. onCreate
 * binds views and hides the close icon, initView applies the theme and calls getFloatItems, which
 * maps switch codes to icon, name and level and then calls setFloatItems to build the adapter.
 * floatItems and dataList are static, so every instance shares them and each build overwrites
 * them. The back key is swallowed, leaving the back image as the way out.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.NumberedInfo;
import com.xy.common.xysdk.UserCenterAdapter;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.ys.floatingitem.FloatingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYUserCenterMoreActivity extends BaseControlActivity implements AdapterView.OnItemClickListener {
    /**
     * Held per instance; every onCreate replaces it with a freshly inflated row.
     */
    private View item;
    /**
     * Rebuilt on every call to setFloatItems from the current floatItems.
     */
    private static List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Rebuilt by getFloatItems on every call, with one entry per known switch code.
     */
    private static List<NumberedInfo> floatItems = new ArrayList<>();
    /**
     * usercenter_txt and usercenter_icon come from the detached item row, not from the activity's
     * own layout.
     */
    private TextView usercenter_txt;
    private ImageView back_img;
    private GridView gird_usercenter_more;
    private UserCenterAdapter adapter;
    private RelativeLayout.LayoutParams params;
    private LinearLayout item_layout;
    private RelativeLayout bg_layout;
    private TextView xyyou_tv_title;
    private ImageView usercenter_icon;
    private ImageView xyyou_iv_close;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Layouts and ids are looked up by name at runtime through ResourceHelper, so these names
        // must match the packaged resources exactly.
        this.setContentView(ResourceHelper.lookupResId(this, "layout", "activity_usercenter_more"));

        item_layout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_usercenter"));
        bg_layout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_rl_usercenter_bg"));
        back_img = findViewById(ResourceHelper.lookupResId(this, "id", "iv_query_back"));
        gird_usercenter_more = findViewById(ResourceHelper.lookupResId(this, "id", "gird_usercenter_more"));
        //加载悬浮球条目布局
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so this row is not placed on screen; its children are found
        // through item rather than the activity.
        item = inflater.inflate(ResourceHelper.lookupResId(this, "layout", "xyyou2_item_usercenter"), null);

        usercenter_txt = item.findViewById(ResourceHelper.lookupResId(this, "id", "tv_usercener_txt"));
        xyyou_tv_title = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_title"));
        usercenter_icon = item.findViewById(ResourceHelper.lookupResId(this, "id", "iv_usercener_icon"));
        xyyou_iv_close = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_iv_close"));

        back_img.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_gray_back.png"));
        back_img.setVisibility(View.VISIBLE);
        // With the close icon gone and the back key consumed in dispatchKeyEvent, the back image
        // is the only exit shown here.
        xyyou_iv_close.setVisibility(View.GONE);

        // Runs after all lookups because initView and the methods it calls use the views bound
        // above.
        initView();
    }

    private void initView() {
        ViewStyleUtils.setBackgroundImage(this, item_layout, XYTheme.bigdialogbackgroundColorWidth,
                XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        bg_layout.setBackground(ViewStyleUtils.createBackground(this, bg_layout, XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));
        xyyou_tv_title.setText("更多功能");
        ViewStyleUtils.setTextStyle(xyyou_tv_title, XYTheme.loginTipSize, XYTheme.primaryColor);
        // getFloatItems returns early when settings or floatSwitchSet is null; setFloatItems is
        // then skipped and the grid gets no adapter.
        getFloatItems();
        OnClickListener();
    }

    /**
     * Wires the back image to MoreFinishClickListener, built with this activity.
     */
    public void OnClickListener() {
        back_img.setOnClickListener(new MoreFinishClickListener(this));
    }

    private void getFloatItems() {
        //根据配置的功能开关, 生成悬浮球上的功能列表
        if (XYSdkPresenter.settings == null) {
            return;
        }
        if (XYSdkPresenter.settings.floatSwitchSet == null) {
            return;
        }
        // Example: five codes set the flag true and four set it false; setFloatItems sets the
        // column count itself only while the flag is false.
        if (XYSdkPresenter.settings.floatSwitchSet.size() > 4) {
            FloatingConfig.moreThanFourItems = true;
        } else {
            FloatingConfig.moreThanFourItems = false;
        }
        // Cleared because the list is static and would otherwise keep entries from an earlier
        // build or instance.
        floatItems.clear();
        for (int i = 0; i < XYSdkPresenter.settings.floatSwitchSet.size(); i++) {
            NumberedInfo numberedInfo = new NumberedInfo();
            // A code matching no case adds nothing, so floatItems can be shorter than
            // floatSwitchSet; a null code throws in the string switch.
            switch (XYSdkPresenter.settings.floatSwitchSet.get(i)) {
                // level equals the code as a number and is what onItemClick switches on, through
                // the map key "tag".
                case "1":
                    numberedInfo.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_account");
                    // The account entry's label is read from StringUtils.account at build time, so
                    // it does not follow later changes.
                    numberedInfo.name = StringUtils.account;
                    numberedInfo.level = 1;
                    floatItems.add(numberedInfo);
                    break;
                case "2":
                    numberedInfo.type = ResourceHelper.lookupResId(this, "drawable", "xyyou2_public_center");
                    numberedInfo.name = "公告";
                    numberedInfo.level = 2;
                    floatItems.add(numberedInfo);
                    break;
                case "3":
                    numberedInfo.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_gift");
                    numberedInfo.name = "游戏礼包";
                    numberedInfo.level = 3;
                    floatItems.add(numberedInfo);
                    break;
                case "4":
                    numberedInfo.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_help");
                    numberedInfo.name = "客服";
                    numberedInfo.level = 4;
                    floatItems.add(numberedInfo);
                    break;
                case "5":
                    numberedInfo.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_gamehelp");
                    numberedInfo.name = "游戏助手";
                    numberedInfo.level = 5;
                    floatItems.add(numberedInfo);
                    break;
                case "6":
                    numberedInfo.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_home");
                    numberedInfo.name = "首页";
                    numberedInfo.level = 6;
                    floatItems.add(numberedInfo);
                    break;
                case "7":
                    numberedInfo.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_refresh");
                    numberedInfo.name = "刷新";
                    numberedInfo.level = 7;
                    floatItems.add(numberedInfo);
                    break;
                case "8":
                    numberedInfo.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_realname");
                    numberedInfo.name = "实名认证";
                    numberedInfo.level = 8;
                    floatItems.add(numberedInfo);
                    break;
            }
        }
        setFloatItems();
    }


    private void setFloatItems() {
        // Rebuilt on every call. Example: codes 1 to 5 give floatItems indices 0 to 4, so
        // dataList holds items 3 and 4.
        dataList.clear();
        if (dataList.size() == 0) {
            for (int i = 0; i < floatItems.size(); i++) {
                //保留前三个悬浮球样式
                if (i > 2) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("img", floatItems.get(i).type);
                    map.put("text", floatItems.get(i).name);
                    map.put("tag", floatItems.get(i).level);
                    map.put("icon", floatItems.get(i).description);
                    dataList.add(map);
                }
            }

        }
        SdkLog.logInfo("" + "dataList.size():" + dataList.size());
        // from and to pair by position: "img" fills iv_usercener_icon and "text" fills
        // tv_usercener_txt; "tag" and "icon" stay in the map for click handling.
        String[] from = new String[]{"img", "text"};
        int[] to = new int[]{ResourceHelper.lookupResId(this, "id", "iv_usercener_icon"), ResourceHelper.lookupResId(this, "id", "tv_usercener_txt")};//显示xml中的变量
        adapter =
                new UserCenterAdapter(this, dataList, ResourceHelper.lookupResId(this, "layout", "xyyou2_item_usercenter"), from, to);
        gird_usercenter_more.setOnTouchListener(new MoreMoveTouchListener(this));
        if (!FloatingConfig.moreThanFourItems) {
            // One column per cell keeps the entries in a single row; example: four codes leave one
            // cell and one column.
            gird_usercenter_more.setNumColumns(dataList.size());
        }
        // A transparent ColorDrawable removes the grid's default press highlight.
        gird_usercenter_more.setSelector(new ColorDrawable(0));
        gird_usercenter_more.setAdapter(adapter);
        gird_usercenter_more.setOnItemClickListener(this);
        // Sizes item to 50 by 45 dp converted to pixels, centred vertically; these params apply to
        // item only, not to grid cells.
        params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this, 50.0F), DensityUtils.dp2px(this, 45.0F));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        item.setLayoutParams(params);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the down and up events of the back key, so hardware back never reaches the
        // activity and never closes this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;//拦截返回键
        }
        return super.dispatchKeyEvent(event);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes the static dataList the adapter shows. Example: codes 1 to 5 put level
        // 4 at position 0, so tapping the first cell opens help service.
        int level = (Integer) dataList.get(position).get("tag");
        // Every case but 5 records the tap through openisclick with its own tag name; case 6 sends
        // "0" as the second argument, the rest "1".
        switch (level) {
            case 1:
                XYLoginCenter.instance().accountManagement(this);
                // The tap records read XYSdkPresenter.userInfo.id, so a logged-in user must be
                // present when a cell is tapped.
                StringUtils.openisclick(this, "1",
                        XYSdkPresenter.userInfo.id, "BallFunction_account", "1");
                break;
            case 2:
                XYLoginCenter.instance().getNotice(this, true);
                StringUtils.openisclick(this, "1",
                        XYSdkPresenter.userInfo.id, "BallFunction_Notice", "1");
                break;
            case 3:
                XYLoginCenter.instance().getGift(this);
                StringUtils.openisclick(this, "1",
                        XYSdkPresenter.userInfo.id, "BallFunction_Gift", "1");
                break;
            case 4:
                XYLoginCenter.instance().getHelpService(this);
                StringUtils.openisclick(this, "1",
                        XYSdkPresenter.userInfo.id, "BallFunction_support", "1");
                break;
            case 5:
                XYLoginCenter.instance().getAppHelp(this, "BallFunction_DownApp_Android");
                break;
            case 6:
                // The instance() result is not used; indexWeb runs on the static
                // XYLoginCenter.callback, which must already be set.
                XYLoginCenter.instance();
                XYLoginCenter.callback.indexWeb();
                StringUtils.openisclick(this, "0",
                        XYSdkPresenter.userInfo.id, "BallFunction_home", "1");
                break;
            case 7:
                XYLoginCenter.instance();
                XYLoginCenter.callback.refresh();
                StringUtils.openisclick(this, "1",
                        XYSdkPresenter.userInfo.id, "BallFunction_refresh", "1");
                break;
            case 8:
                // Already real-named: the floating ball is hidden and the real-named screen opens.
                // Otherwise isFromManger is set before the real-name flow starts.
                if (StringUtils.isRealName) {
                    XYLoginCenter.instance();
                    XYLoginCenter.hideFloatball(XYUserCenterMoreActivity.this);
                    openRealNamedActivity();
                } else {
                    StringUtils.isFromManger = true;
                    XYLoginCenter.instance().getRealName(this);
                }
                StringUtils.openisclick(this, "1",
                        XYSdkPresenter.userInfo.id, "BallFunction_realname", "1");
                break;
            default:
                //获取到点击的布局item的值
                Toast.makeText(this, level + "", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Starts XYRealNamedActivity with no extras; level 8 uses it once StringUtils.isRealName is
     * true.
     */
    public void openRealNamedActivity() {
        Intent intent = new Intent(this, XYRealNamedActivity.class);
        this.startActivity(intent);
    }

}
