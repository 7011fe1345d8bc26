/*
 * Shows a two-tab gift screen: the first tab lists gifts that can be claimed and the second lists
 * gifts the user has already received. onCreate binds views by resource name and calls initDatas,
 * which themes them and then calls setListeners. setListeners wires the close and tab buttons and
 * sends the first list request, so the claimable list loads as soon as the screen opens. Each
 * request builds a query string from the user token, user id and two StringUtils values, plus the
 * game id for the gift endpoints, passes it with an endpoint to StringUtils.AESencryption, and
 * runs the resulting URL asynchronously through Soul.loopGet with a callback bound to this
 * activity. Claim and copy actions come back to the activity through MessageHandler's onMessage.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.GiftBean;
import com.xy.common.xysdk.data.GiftReceiveListBean;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.MessageHandler;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.ys.soul.Soul;

import java.util.ArrayList;
import java.util.List;

public class XYGiftActivity extends BaseControlActivity implements MessageHandler.MessageListener {

    List<GiftBean.Gift> gifts = new ArrayList<>();
    List<GiftReceiveListBean.Gift> receivedGifts = new ArrayList<>();

    ListView listView;
    TextView promptText;

    private ImageView closeButton;
    private Button leftTitleButton;
    private Button rightTitleButton;
    private View leftLine;
    private View rightLine;
    private LinearLayout bgLayout;
    private RelativeLayout contentLayout;
    /**
     * 0 while the claimable tab is shown, 1 while the received tab is shown; only checkUserStatus
     * writes it, and its default of 0 matches the tab loaded at startup.
     */
    private int currentTab;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = ResourceHelper.lookupResId(this, "layout", "xyyou_activity_xygift");
        setContentView(layoutId);
        // Registers this activity with the MessageHandler singleton so that messages sent through
        // it arrive at onMessage below.
        MessageHandler.getInstance().setListener(this);
        // Kept for the copy toast in onMessage and for the claim callback built in
        // checkMobileCdkAndReceive.
        context = this;
        int leftTitleId = ResourceHelper.lookupResId(this, "id", "xy_lefttitle_head");
        leftTitleButton = findViewById(leftTitleId);
        int rightTitleId = ResourceHelper.lookupResId(this, "id", "xy_righttitle_head");
        rightTitleButton = findViewById(rightTitleId);
        int layoutThemeId = ResourceHelper.lookupResId(this, "id", "xyyou_lly_xygift_bg");
        bgLayout = findViewById(layoutThemeId);
        int contentLayoutId = ResourceHelper.lookupResId(this, "id", "xyyou_rl_xygift_bg");
        contentLayout = findViewById(contentLayoutId);
        int closeButtonId = ResourceHelper.lookupResId(this, "id", "xy_iv_close");
        closeButton = findViewById(closeButtonId);
        int promptTextId = ResourceHelper.lookupResId(this, "id", "xyyou_gift_prompt");
        promptText = findViewById(promptTextId);
        int leftLineId = ResourceHelper.lookupResId(this, "id", "xy_leftline_head");
        leftLine = findViewById(leftLineId);
        int rightLineId = ResourceHelper.lookupResId(this, "id", "xy_rightline_head");
        rightLine = findViewById(rightLineId);
        int listViewId = ResourceHelper.lookupResId(this, "id", "xy_lv_list");
        listView = findViewById(listViewId);
        initDatas();
    }

    @Override
    public void initDatas() {
//        初始化UI样式内容
        ViewStyleUtils.setTextStyle(promptText, XYTheme.giftSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(leftTitleButton, XYTheme.loginTipSize, XYTheme.mainColor);
        ViewStyleUtils.setTextStyle(rightTitleButton, XYTheme.loginTipSize, XYTheme.primaryColor);
        // The starting colours mark the left tab as selected, with the main colour on the left
        // line and the support colour on the right line; checkUserStatus recolours them on each
        // switch.
        leftLine.setBackgroundColor(Color.parseColor(XYTheme.mainColor));
        rightLine.setBackgroundColor(Color.parseColor(XYTheme.supportColor));
        Bitmap backBitmap = ImageLoader2.loadBitmap(this, "xyyou2_gray_back.png");
        closeButton.setImageBitmap(backBitmap);

        setListeners();
    }

    @Override
    public void setListeners() {
//        设置点击事件
        closeButton.setOnClickListener(new GiftCloseClickListener(this));
        leftTitleButton.setOnClickListener(new GiftTabFirstClickListener(this));
        rightTitleButton.setOnClickListener(new GiftTabSecondClickListener(this));
        // Starts loading the claimable list as the last step of setup, so it runs only after the
        // views are bound and themed.
        loadGiftList();

    }

    /**
     * Switches tabs: each case sends its request first and then restyles the headers, and any
     * index other than 0 or 1 does nothing. Example: index 1 sets currentTab to 1, requests the
     * received list, gives the right button the main colour and the left the primary colour, hides
     * the left line and shows the right one.
     */
    protected void checkUserStatus(int index) {
        switch (index) {
            case 0:
                currentTab = 0;
                loadGiftList();
                leftLine.setBackgroundColor(Color.parseColor(XYTheme.mainColor));
                ViewStyleUtils.setTextStyle(leftTitleButton, XYTheme.loginTipSize, XYTheme.mainColor);
                ViewStyleUtils.setTextStyle(rightTitleButton, XYTheme.loginTipSize, XYTheme.primaryColor);
                // The right line is only hidden here; case 1 recolours it with the main colour
                // because initDatas gave it the support colour.
                rightLine.setVisibility(View.INVISIBLE);
                leftLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                currentTab = 1;
                loadReceivedGifts();
                ViewStyleUtils.setTextStyle(leftTitleButton, XYTheme.loginTipSize, XYTheme.primaryColor);
                ViewStyleUtils.setTextStyle(rightTitleButton, XYTheme.loginTipSize, XYTheme.mainColor);
                leftLine.setVisibility(View.INVISIBLE);
                rightLine.setVisibility(View.VISIBLE);
                // Recolours the right line because initDatas gave it the support colour.
                rightLine.setBackgroundColor(Color.parseColor(XYTheme.mainColor));

                break;

            default:
                break;
        }
    }

    public void loadGiftList() {
        StringBuilder params = new StringBuilder();
        // The token and id are read from the static user info with no null check, so a logged-in
        // user must be present before any request.
        params.append("token=" + XYSdkPresenter.userInfo.token);
        params.append("&uid=" + XYSdkPresenter.userInfo.id);
        params.append("&gid=" + XYSdkPresenter.gameId);
        params.append("&bd_vid=" + StringUtils.bdVid);
        params.append("&design_id=" + StringUtils.desginId);
        // AESencryption combines the query string with the endpoint, and its return value is the
        // URL that gets requested.
        String SURL = StringUtils.AESencryption(this, params, "https://www.gamesdk.example/sdkv3/cdk/getGiftList");
        Soul.loopGet(SURL).execute(new GiftListCallback(this, new GiftListResponseToken(this), XYGiftActivity.this));
    }

    public void receiveGift(GiftBean.Gift gift) {
        StringBuilder params = new StringBuilder();
        params.append("token=" + XYSdkPresenter.userInfo.token);
        params.append("&uid=" + XYSdkPresenter.userInfo.id);
        params.append("&gid=" + XYSdkPresenter.gameId);
        params.append("&bd_vid=" + StringUtils.bdVid);
        params.append("&design_id=" + StringUtils.desginId);
        // giftId is always sent, but sid is added only when the gift has one.
        params.append("&giftId=" + gift.giftId);
        if (gift.sid != null) {
            params.append("&sid=" + gift.sid);
        }
        String SURL = StringUtils.AESencryption(this, params, "https://www.gamesdk.example/sdkv3/cdk/receiveGift");
        // The gift is handed to the callback so the response can be matched to the gift that was
        // claimed.
        Soul.loopGet(SURL).execute(new GiftReceiveCallback(this, new GiftBagResponseToken(this), XYGiftActivity.this, gift));
    }

    public void loadReceivedGifts() {

        StringBuilder params = new StringBuilder();
        params.append("token=" + XYSdkPresenter.userInfo.token);
        params.append("&uid=" + XYSdkPresenter.userInfo.id);
        params.append("&gid=" + XYSdkPresenter.gameId);
        params.append("&bd_vid=" + StringUtils.bdVid);
        params.append("&design_id=" + StringUtils.desginId);
        String SURL = StringUtils.AESencryption(this, params, "https://www.gamesdk.example/sdkv3/cdk/giftReceiveList");
        Soul.loopGet(SURL).execute(new GiftReceiveListCallback(this, new GiftReceiveResponseToken(this), XYGiftActivity.this));
    }


    @Override
    public void onMessage(Message msg) {
        // what 0 starts a claim for the gift stored under the key "gift"; what 1 copies the code
        // of the received gift stored under the key "bundle"; any other code is ignored. These
        // keys must match what the sender puts in the Bundle.
        switch (msg.what) {
            case 0:
                Bundle bundle = msg.getData();
                GiftBean.Gift gift = (GiftBean.Gift) bundle.getSerializable("gift");
                checkMobileCdkAndReceive(gift);
                break;
            case 1:
                Bundle bundle1 = msg.getData();
                GiftReceiveListBean.Gift receivedGift = (GiftReceiveListBean.Gift) bundle1.getSerializable("bundle");
                // Puts the received gift's code on the clipboard and shows a confirmation message.
                StringUtils.copyText(receivedGift.giftCode, context, "礼包码已复制");
                break;
            default:
                break;
        }
    }

    /**
     * A gift with isMobileCdk equal to 1 first triggers a user-status request, and
     * GiftClaimCallback handles what follows; any other value, such as 0, claims the gift directly
     * through receiveGift.
     */
    private void checkMobileCdkAndReceive(GiftBean.Gift gift) {
        if (gift.isMobileCdk == 1) {
            StringBuilder params = new StringBuilder();
            // This request sends only the two StringUtils values, the token and the user id, in
            // that order, and no game id.
            params.append("bd_vid=" + StringUtils.bdVid);
            params.append("&design_id=" + StringUtils.desginId);
            params.append("&token=" + XYSdkPresenter.userInfo.token);
            params.append("&uid=" + XYSdkPresenter.userInfo.id);
            String SURL = StringUtils.AESencryption(XYGiftActivity.this, params, "https://www.gamesdk.example/sdkv3/profile/getUserStatus");
            Soul.loopGet(SURL).execute(new GiftClaimCallback(this, new GiftResponseToken(this), context, gift));
        } else {
            receiveGift(gift);
        }
    }


}
