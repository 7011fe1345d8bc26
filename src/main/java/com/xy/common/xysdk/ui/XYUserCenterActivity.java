/*
 * Shows the logged-in user's account center. onCreate looks up every view by resource name, then
 * applyTheme styles them from XYTheme and picks the child-account or normal rows from
 * XYSdkPresenter.userInfo.ischild. It also masks phone accounts, requests the user status, builds
 * the feature grid and wires the listeners. The grid comes from
 * XYSdkPresenter.settings.floatSwitchSet: loadFloatItems turns each code into a NumberedInfo in
 * the static mlist, and setupGrid copies at most three of them into the static dataList plus a
 * "more" cell. onItemClick reads the tag stored in each dataList map to choose an action. onResume
 * repeats the status request and shows the root layout again if the account item hid it.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.UserCenterAdapter;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.ys.floatingitem.FloatingConfig;
import com.ys.soul.Soul;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User center screen with the masked account, the UID, a real-name or sub-account row, and a grid
 * of float-menu features. The grid is built from the static mlist and dataList, refilled on each
 * onCreate for the account logged in then.
 */
public class XYUserCenterActivity extends BaseControlActivity implements AdapterView.OnItemClickListener {

    /**
     * Inflated from the grid-item layout with a null parent, so it is not part of this screen's
     * hierarchy; itemText and itemIcon are found inside it, and setupGrid gives it fixed 70 x 100
     * dp layout params.
     */
    private View itemView;

    /**
     * Set INVISIBLE by the account-management grid item (tag 1) and made visible again in
     * onResume.
     */
    private LinearLayout rootLayout;

    private RelativeLayout bgLayout;
    private TextView switchText;
    private TextView phoneText;
    private TextView loginText;
    private ImageView switchIcon;
    private TextView uidText;
    private RelativeLayout.LayoutParams lp;
    private ImageView helpIcon;
    private TextView itemText;
    private ImageView itemIcon;
    private UserCenterAdapter dAdapter;
    /**
     * Filled only while empty (see setupGrid); loadFloatItems empties it first.
     */
    private static List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    private GridView gridView;
    private RelativeLayout realNameLayout;
    private RelativeLayout subAccountLayout;
    private TextView subAccountText;
    private TextView subAccountTxt;
    TextView realNameText;

    /**
     * Emptied and refilled on every onCreate that reaches loadFloatItems.
     */
    private static List<NumberedInfo> mlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id below is resolved by type and name through ResourceHelper rather than through
        // generated R constants.
        setContentView(ResourceHelper.lookupResId(this, "layout", "activity_usercenter"));
        rootLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_usercenter"));
        bgLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_rl_usercenter_bg"));
        realNameLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "rl_usercenter_realname"));
        subAccountLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "rl_zi_account"));
        gridView = (GridView) findViewById(ResourceHelper.lookupResId(this, "id", "gird_usercenter"));
        LayoutInflater inflater = LayoutInflater.from(this);
        itemView = inflater.inflate(ResourceHelper.lookupResId(this, "layout", "xyyou2_item_usercenter"), null);
        itemText = (TextView) itemView.findViewById(ResourceHelper.lookupResId(this, "id", "tv_usercener_txt"));
        itemIcon = (ImageView) itemView.findViewById(ResourceHelper.lookupResId(this, "id", "iv_usercener_icon"));
        helpIcon = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "iv_zi_account"));
        switchIcon = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "iv_usercenter_switch"));
        switchText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "tv_usercenter_switch"));
        loginText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "tv_usercenter_login"));
        phoneText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "tv_usercenter_phone"));
        uidText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "tv_usercenter_uid_name"));
        realNameText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "tv_usercenter_relaname"));
        subAccountText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "tv_zi_account"));
        subAccountTxt = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "tv_zi_account_txt"));

        // Must run after all the lookups above, because it styles the views, fills the grid and
        // binds listeners on them.
        applyTheme();
    }

    /**
     * Does more than styling: it also sets the account and UID text, starts a status request
     * without a loading dialog, builds the grid and binds the click listeners, in that order.
     */
    private void applyTheme() {
        ViewStyleUtils.setBackgroundImage(this, rootLayout, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        bgLayout.setBackground(ViewStyleUtils.createBackground(this, bgLayout, XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));

        SdkLog.logError("xyusercenter:" + XYSdkPresenter.userInfo.ischild);
        // A child account ("1") hides the feature grid and the real-name row and shows the
        // sub-account row instead; any other value, including empty or null, shows the normal
        // layout.
        if (!TextUtils.isEmpty(XYSdkPresenter.userInfo.ischild) && XYSdkPresenter.userInfo.ischild.equals("1")) {
            gridView.setVisibility(View.GONE);
            realNameLayout.setVisibility(View.GONE);
            subAccountLayout.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            realNameLayout.setVisibility(View.VISIBLE);
            subAccountLayout.setVisibility(View.GONE);
        }

        // Phone accounts show only the first three and last four characters
        if (XYSdkPresenter.userInfo.type.equals("1") || StringUtils.isMobileNO(XYSdkPresenter.userInfo.account)) {
            // Keeps the first three and the last four characters around a fixed "****", so an
            // account of "12345678901" is shown as "123****8901".
            String account = XYSdkPresenter.userInfo.account.substring(0, 3) + "****" + XYSdkPresenter.userInfo.account.substring(XYSdkPresenter.userInfo.account.length() - 4,
                    XYSdkPresenter.userInfo.account.length());
            phoneText.setText(account);
        } else {
            phoneText.setText(XYSdkPresenter.userInfo.account);
        }

        uidText.setText("UID " + XYSdkPresenter.userInfo.id);
        refreshUserStatus(false);
        ViewStyleUtils.setTextStyle(loginText, XYTheme.loginTipSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(switchText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(phoneText, XYTheme.loginTipSize, XYTheme.mainColor);
        ViewStyleUtils.setTextStyle(uidText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(realNameText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(subAccountTxt, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(subAccountText, XYTheme.buttonSize, XYTheme.primaryColor);
        helpIcon.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou3_usercenter_help.png"));

        // Runs even when the grid is hidden for a child account, so the static lists and the float
        // config are still rebuilt.
        loadFloatItems();

        bindListeners();

    }

    public void bindListeners() {
        switchText.setOnClickListener(new UserCenterClickListener(this));

        uidText.setOnClickListener(new CopyUidClickListener(this));

        switchIcon.setOnClickListener(new FinishClickListener(this));

        realNameText.setOnClickListener(new RealNameClickListener3(this));

        helpIcon.setOnClickListener(new HelpClickListener(this));
    }

    private void loadFloatItems() {
        // With no settings or no switch list, both static lists keep whatever an earlier instance
        // left in them, and setupGrid is not called.
        if (XYSdkPresenter.settings == null) {
            return;
        }
        if (XYSdkPresenter.settings.floatSwitchSet == null) {
            return;
        }
        // Counts every code in the list, including "9" and any unknown code, so it can differ from
        // the number of cells actually added to mlist.
        if (XYSdkPresenter.settings.floatSwitchSet.size() > 4) {
            FloatingConfig.hasManyItems = true;
        } else {
            FloatingConfig.hasManyItems = false;
        }
        // Both lists are cleared together so that setupGrid's empty check on dataList always leads
        // to a rebuild from the new mlist.
        mlist.clear();
        dataList.clear();
        for (int i = 0; i < XYSdkPresenter.settings.floatSwitchSet.size(); i++) {
            NumberedInfo info = new NumberedInfo();
            // Each known code from "1" to "8" adds one entry whose level equals the code; that
            // level later becomes the "tag" onItemClick switches on. Unknown codes add nothing.
            switch (XYSdkPresenter.settings.floatSwitchSet.get(i)) {
                case "1":
                    info.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_account");
                    info.name = StringUtils.account;
                    info.level = 1;
                    mlist.add(info);
                    break;
                case "2":
                    info.type = ResourceHelper.lookupResId(this, "drawable", "xyyou2_public_center");
                    info.name = "公告";
                    info.level = 2;
                    mlist.add(info);
                    break;
                case "3":
                    info.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_gift");
                    info.name = "游戏礼包";
                    info.level = 3;
                    mlist.add(info);
                    break;
                case "4":
                    info.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_help");
                    info.name = "客服";
                    info.level = 4;
                    mlist.add(info);
                    break;
                case "5":
                    info.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_gamehelp");
                    info.name = "游戏助手";
                    info.level = 5;
                    mlist.add(info);
                    break;
                case "6":
                    info.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_home");
                    info.name = "首页";
                    info.level = 6;
                    mlist.add(info);
                    break;
                case "7":
                    info.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_refresh");
                    info.name = "刷新";
                    info.level = 7;
                    mlist.add(info);
                    break;
                case "8":
                    info.type = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_realname");
                    info.name = "实名认证";
                    info.level = 8;
                    mlist.add(info);
                    break;
                case "9":
                    // Code "9" adds no grid cell; it only sets the shared
                    // StringUtils.isAccountCancel flag to true, and nothing in this class sets it
                    // back to false.
                    Boolean isAccountCancel = true;
                    StringUtils.isAccountCancel = isAccountCancel;
                    break;
            }
        }
        setupGrid();
    }

    private void setupGrid() {
        // dataList is only filled while empty; after loadFloatItems it always is, since it was
        // just cleared there.
        if (dataList.size() == 0) {
            for (int i = 0; i < mlist.size(); i++) {
                // Only indexes 0 to 2 are copied, so at most the first three features in server
                // order get their own cell.
                if (i <= 2) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("img", mlist.get(i).type);
                    map.put("text", mlist.get(i).name);
                    map.put("tag", mlist.get(i).level);
                    map.put("icon", mlist.get(i).description);
                    dataList.add(map);
                }
            }
            // With four or more features, a "more" cell is appended. For example, five features
            // give four cells: three features plus "more", with the remaining two reachable only
            // through XYUserCenterMoreActivity.
            if (mlist.size() > 3) {
                int imgSrc = ResourceHelper.lookupResId(this, "drawable", "xyyou3_usercenter_more");

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("img", imgSrc);
                map.put("text", "更多功能");
                // Tag 88 lies outside the 1 to 8 feature levels, so onItemClick can tell the
                // "more" cell apart.
                map.put("tag", 88);
                dataList.add(map);
            }
        }
        SdkLog.logInfo("dataList.size():" + dataList.size());
        // Only "img" and "text" are bound to the item views; "tag" and "icon" stay in the maps for
        // onItemClick and the adapter.
        String[] from = {"img", "text"};
        int[] to = {ResourceHelper.lookupResId(this, "id", "iv_usercener_icon"),
                ResourceHelper.lookupResId(this, "id", "tv_usercener_txt")};
        dAdapter = new UserCenterAdapter(this, dataList,
                ResourceHelper.lookupResId(this, "layout", "xyyou2_item_usercenter"),
                from,
                to);
        gridView.setOnTouchListener(new MoveConsumeTouchListener(this));
        // When hasManyItems is false, the column count equals the cell count, so all cells sit in
        // one row; for example, codes "2" and "4" give two columns.
        if (!FloatingConfig.hasManyItems) {
            gridView.setNumColumns(dataList.size());
        }
        // The transparent selector removes the default pressed highlight of grid cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(dAdapter);
        gridView.setOnItemClickListener(this);
        lp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this, 70.0F), DensityUtils.dp2px(this, 100.0F));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        itemView.setLayoutParams(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The map value is an Integer stored from a level or the literal 88, and it is unboxed
        // here; position indexes dataList because that list backs the adapter.
        int tag = (int) dataList.get(position).get("tag");
        switch (tag) {
            case 1:
                // Hides the content while the account-management screen is shown; onResume
                // restores it.
                rootLayout.setVisibility(View.INVISIBLE);
                XYLoginCenter.instance().accountManagement(XYUserCenterActivity.this);
                StringUtils.openisclick(XYUserCenterActivity.this, "1", XYSdkPresenter.userInfo.id, "BallFunction_account", "1");
                break;
            case 2:
                // Code "2" still yields a cell, but tapping it only shows a toast saying the
                // feature has been taken down.
                ToastUtils.show(this, "该功能已下架", 2);
                break;
            case 3:
                XYLoginCenter.instance().getGift(XYUserCenterActivity.this);
                StringUtils.openisclick(XYUserCenterActivity.this, "1", XYSdkPresenter.userInfo.id, "BallFunction_Gift", "1");
                break;
            case 4:
                XYLoginCenter.instance().getHelpService(XYUserCenterActivity.this);
                StringUtils.openisclick(XYUserCenterActivity.this, "1", XYSdkPresenter.userInfo.id, "BallFunction_support", "1");
                break;
            case 5:
                // Unlike the other features, this branch makes no StringUtils.openisclick call
                // here.
                XYLoginCenter.instance().getAppHelp(XYUserCenterActivity.this, "BallFunction_DownApp_Android");
                break;
            case 6:
                XYLoginCenter.instance();
                XYLoginCenter.callback.indexWeb();
                StringUtils.openisclick(XYUserCenterActivity.this, "0", XYSdkPresenter.userInfo.id, "BallFunction_home", "1");
                break;
            case 7:
                XYLoginCenter.instance();
                XYLoginCenter.callback.refresh();
                StringUtils.openisclick(XYUserCenterActivity.this, "1", XYSdkPresenter.userInfo.id, "BallFunction_refresh", "1");
                break;
            case 8:
                // Users already marked as real-named get the float ball hidden and
                // XYRealNamedActivity opened; otherwise isFromManger is set before XYLoginCenter
                // starts the real-name flow.
                if (StringUtils.isRealName) {
                    XYLoginCenter.instance();
                    XYLoginCenter.hideFloatball(this);
                    openRealNameActivity();
                } else {
                    StringUtils.isFromManger = true;
                    XYLoginCenter.instance().getRealName(XYUserCenterActivity.this);
                }
                StringUtils.openisclick(XYUserCenterActivity.this, "1", XYSdkPresenter.userInfo.id, "BallFunction_realname", "1");
                break;
            case 88:
                startActivity(new Intent(XYUserCenterActivity.this, XYUserCenterMoreActivity.class));
                break;
            // Reached only by a tag outside 1 to 8 and 88; it shows the raw tag number as a toast.
            default:
                Toast.makeText(this, tag + "", Toast.LENGTH_SHORT).show();
        }
    }

    public void showSwitchAccountDialog() {
        // show() comes before setContentView, because an AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier; the views are then found through
        // the dialog's window.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_dialog_select"));
        TextView txtContent = (TextView) dialog.getWindow().findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_content_dialog"));
        TextView txtRight = (TextView) dialog.getWindow().findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_ok_dialog"));
        TextView txtLeft = (TextView) dialog.getWindow().findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_cancel_dialog"));
        // The labels are set against the ids: the view with the "ok" id reads cancel (取消) and the
        // view with the "cancel" id reads confirm (确定).
        txtRight.setText("取消");
        txtLeft.setText("确定");
        ViewStyleUtils.setTextStyle(txtLeft, XYTheme.buttonSize, XYTheme.buttonColor);
        txtLeft.setBackground(ViewStyleUtils.createBackground(this, txtLeft, 0, 0, XYTheme.mainColor, XYTheme.UIRadius));
        txtRight.setBackground(ViewStyleUtils.createBorderBackground(this, 1, XYTheme.mainColor, "", XYTheme.UIRadius));
        ViewStyleUtils.setTextStyle(txtRight, XYTheme.buttonSize, XYTheme.mainColor);
        txtContent.setText("确定切换其他账号？");
        // The left confirm button gets the filled style and the logout-confirm listener; the right
        // cancel button gets the border style and only dismisses the dialog.
        txtLeft.setOnClickListener(new LogoutConfirmClickListener(this, dialog));
        txtRight.setOnClickListener(new DismissDialogClickListener(this, dialog));
    }

    public void openRealNameActivity() {
        startActivity(new Intent(this, XYRealNamedActivity.class));
    }

    /**
     * The flag decides whether a loading dialog is shown and is also passed to the callback; both
     * current callers pass false.
     */
    private void refreshUserStatus(Boolean b) {
        if (XYSdkPresenter.userInfo == null) {
            return;
        }

        if (b) {
            showLoadingDialog();
        }

        String path = "https://sdk-host.example/sdkv3/profile/getUserStatus";
        StringBuilder buffer = new StringBuilder();
        // Builds the plain query string from the tracking values, the session token and the user
        // id before it is encrypted.
        buffer.append("bd_vid=" + StringUtils.bdVid).append("&" +
                "design_id=" + StringUtils.desginId)
                .append("&token=" + XYSdkPresenter.userInfo.token)
                .append("&uid=" + XYSdkPresenter.userInfo.id);
        // The returned string replaces path, so the request below goes to whatever URL
        // AESencryption builds from the buffer and the base path.
        path = StringUtils.AESencryption(this, buffer, path);
        // loopGet runs the request, and AccountInfoCallback3 receives the response, parsed with
        // UserCenterRespTypeToken, together with this activity and the loading flag.
        Soul.loopGet(path)
                .execute(new AccountInfoCallback3(this, new UserCenterRespTypeToken(this), this, b));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserStatus(false);
        // Undoes the INVISIBLE set by the account-management item (tag 1) when the user comes back
        // to this screen.
        if(rootLayout.getVisibility() == View.INVISIBLE){
            rootLayout.setVisibility(View.VISIBLE);
        }
    }
}
