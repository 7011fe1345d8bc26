/*
 * Builds the account management screen. onCreate inflates the layout and binds every view through
 * ResourceHelper.lookupResId by type and name. It styles the rows for login phone, encrypted
 * phone, login password and account logout with XYTheme values, then hands each tap to a separate
 * listener class that receives this activity. Account status is fetched by refreshAccountStatus:
 * once from onCreate with a loading dialog, and again from every onResume without one. On first
 * launch onResume follows onCreate, so two requests go out. The fetched status is passed to
 * AccountManagementJsonCallback together with the dialog flag.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.ys.soul.Soul;

public class XYAccountManagementActivity extends BaseControlActivity {
    private LinearLayout backgroundLayout,titleBackgroundLayout,loginPhoneLayout,loginPhoneClickLayout,
            encryptedPhoneLayout,encryptedPhoneClickLayout, loginPasswordLayout,loginPasswordClickLayout,
            logoutAccountLayout,logoutAccountClickLayout;

    private View loginPhoneDivider,  encryptedPhoneDivider,  loginPasswordDivider,  logoutAccountDivider,
            loginPasswordSecondDivider;

    TextView loginPhoneClickText,loginPasswordClickText,loginPhonePrompt,loginPasswordPrompt,encryptedPhonePrompt,
            encryptedPhoneClickText;
    private TextView encryptedPhoneTitle, loginPhoneTitle, loginPasswordTitle,
            logoutAccountTitle, logoutAccountPrompt, logoutAccountClickText,titleText;
    private ImageView closeIcon, backIcon;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as a Context field because refreshAccountStatus passes it on to
        // StringUtils.AESencryption and to the response callback.
        this.context=this;
        // Hides the navigation bar in sticky immersive mode: a swipe shows it only for a moment,
        // and it hides again on its own.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Views are found by resource name strings instead of generated constants, so each name
        // here must match the layout XML exactly.
        setContentView(ResourceHelper.lookupResId(this,"layout","xyyou_activity_account_management"));
        backgroundLayout=(LinearLayout)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_lly_account_management_bg"));
        titleBackgroundLayout=(LinearLayout)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_lly_account_management_titlbg"));
        closeIcon =(ImageView) findViewById(ResourceHelper.lookupResId(this,"id","xyyou_iv_close"));
        backIcon =(ImageView) findViewById(ResourceHelper.lookupResId(this,"id","iv_query_back"));
        titleText=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_title"));
        loginPhoneLayout = (LinearLayout)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_lly_loginphone"));
        loginPhoneTitle=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_loginphone_titl"));
        loginPhonePrompt=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_loginphone_prompt"));
        loginPhoneClickLayout = (LinearLayout)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_lly_loginphone_click"));
        loginPhoneClickText=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_loginphone_click"));
        loginPhoneDivider = findViewById(ResourceHelper.lookupResId(this,"id","xyyou_view_loginphone"));
        encryptedPhoneLayout=(LinearLayout)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_lly_encryptedphone"));
        encryptedPhoneTitle=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_encryptedphone_titl"));
        encryptedPhonePrompt=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_encryptedphone_prompt"));
        encryptedPhoneClickLayout=(LinearLayout)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_lly_encryptedphone_click"));
        encryptedPhoneClickText=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_encryptedphone_click"));
        encryptedPhoneDivider=findViewById(ResourceHelper.lookupResId(this,"id","xyyou_view_encryptedphone"));
        loginPasswordLayout=(LinearLayout)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_lly_loginpassword"));
        loginPasswordTitle=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_loginpassword_titl"));
        loginPasswordPrompt=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_loginpassword_prompt"));
        loginPasswordClickLayout=(LinearLayout)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_lly_loginpassword_click"));
        loginPasswordClickText=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_loginpassword_click"));
        loginPasswordDivider=findViewById(ResourceHelper.lookupResId(this,"id","xyyou_view_loginpassword"));
        logoutAccountLayout=(LinearLayout)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_lly_logoutaccount"));
        logoutAccountTitle=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_logoutaccount_titl"));
        logoutAccountPrompt=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_logoutaccount_prompt"));
        logoutAccountClickLayout=(LinearLayout)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_lly_logoutaccount_click"));
        logoutAccountClickText=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_logoutaccount_click"));
        // loginPasswordSecondDivider and logoutAccountDivider are both bound to the same resource
        // name, so both fields hold the same view.
        loginPasswordSecondDivider =findViewById(ResourceHelper.lookupResId(this,"id","xyyou_view_logoutaccountone"));
        logoutAccountDivider=findViewById(ResourceHelper.lookupResId(this,"id","xyyou_view_logoutaccountone"));

        // All four action buttons get a background built from identical arguments, and each call
        // passes loginPhoneClickLayout as the reference view.
        loginPhoneClickLayout.setBackground(ViewStyleUtils.createButtonBackground(context,loginPhoneClickLayout, 92, 25, 1, XYTheme.mainColor, XYTheme.transparent,5f,5f,5f,5f));
        encryptedPhoneClickLayout.setBackground(ViewStyleUtils.createButtonBackground(context,loginPhoneClickLayout, 92, 25, 1, XYTheme.mainColor, XYTheme.transparent,5f,5f,5f,5f));
        loginPasswordClickLayout.setBackground(ViewStyleUtils.createButtonBackground(context,loginPhoneClickLayout, 92, 25, 1, XYTheme.mainColor, XYTheme.transparent,5f,5f,5f,5f));
        logoutAccountClickLayout.setBackground(ViewStyleUtils.createButtonBackground(context,loginPhoneClickLayout, 92, 25, 1, XYTheme.mainColor, XYTheme.transparent,5f,5f,5f,5f));

        // This screen shows the back icon and hides close, the reverse of the announcement screen.
        backIcon.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.GONE);
        titleText.setText("账号管理");

        // The panel background is sized from the theme's UI width and height and uses the theme
        // corner radius.
        backgroundLayout.setBackground(ViewStyleUtils.createBackground(this,backgroundLayout, XYTheme.UIWidth, XYTheme.UIHeight,XYTheme.backgroundColor, XYTheme.UIRadius));
        // Both icons are loaded from image file names through ImageLoader2. The close bitmap is
        // set even though its view was just hidden.
        backIcon.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_gray_back.png"));
        closeIcon.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_new_cloes.png"));
        // Row titles use the button text size and the primary color.
        ViewStyleUtils.setTextStyle(loginPhoneTitle, XYTheme.buttonSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(encryptedPhoneTitle, XYTheme.buttonSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(loginPasswordTitle, XYTheme.buttonSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(logoutAccountTitle, XYTheme.buttonSize, XYTheme.primaryColor);

        // Prompt lines use the smaller gift size and the support color.
        ViewStyleUtils.setTextStyle(loginPhonePrompt,XYTheme.giftSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(encryptedPhonePrompt, XYTheme.giftSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(loginPasswordPrompt, XYTheme.giftSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(logoutAccountPrompt, XYTheme.giftSize, XYTheme.supportColor);

        // The clickable action texts use the main color, which is the same color used for the
        // button backgrounds above.
        ViewStyleUtils.setTextStyle(loginPhoneClickText,XYTheme.buttonSize, XYTheme.mainColor);
        ViewStyleUtils.setTextStyle(encryptedPhoneClickText, XYTheme.buttonSize, XYTheme.mainColor);
        ViewStyleUtils.setTextStyle(loginPasswordClickText, XYTheme.buttonSize, XYTheme.mainColor);
        ViewStyleUtils.setTextStyle(logoutAccountClickText, XYTheme.buttonSize, XYTheme.mainColor);
        // Dividers go through the same text style helper with a size of 0 and the divider color.
        // logoutAccountDivider is not passed here.
        ViewStyleUtils.setTextStyle(loginPhoneDivider,0,XYTheme.theDividerColor);
        ViewStyleUtils.setTextStyle(encryptedPhoneDivider,0,XYTheme.theDividerColor);
        ViewStyleUtils.setTextStyle(loginPasswordDivider,0,XYTheme.theDividerColor);
        ViewStyleUtils.setTextStyle(loginPasswordSecondDivider,0,XYTheme.theDividerColor);

        // The first status request shows the loading dialog. The onResume refresh passes false
        // instead.
        refreshAccountStatus(true);
        // The logout row is made visible only when the static flag is true. When it is false, the
        // row keeps whatever visibility the layout gives it.
        if (StringUtils.isAccountCancel) {
            logoutAccountLayout.setVisibility(View.VISIBLE);
        }
        backIcon.setOnClickListener(new AccountManagementBackListener(this));
        loginPhoneClickLayout.setOnClickListener(new AccountManagementBindPhoneListener(this));
        // For the encrypted phone and login password rows, the listener is attached to the text
        // view rather than its click layout. A tap on the layout outside the text therefore starts
        // nothing.
        encryptedPhoneClickText.setOnClickListener(new AccountManagementChangePhoneListener(this));
        loginPasswordClickText.setOnClickListener(new AccountManagementSetPasswordListener(this));
        logoutAccountClickLayout.setOnClickListener(new AccountManagementCancelListener(this));
    }

    // Requests the current account status; the loading dialog is only shown when requested
    private void refreshAccountStatus(Boolean boo) {
        // Without a logged-in user, no request is sent and no loading dialog is opened, so nothing
        // is left waiting for a callback to close it.
        if (XYSdkPresenter.userInfo==null){
            return;
        }
        if (boo){
            showLoadingDialog();
        }
        // The query is built as key=value pairs joined by '&' in the fixed order bd_vid,
        // design_id, token, uid. Values are appended as they are, and a null value becomes the
        // text "null" through string concatenation.
        StringBuilder sb = new StringBuilder();
        sb.append("bd_vid=" + StringUtils.bdVid);
        sb.append("&design_id=" + StringUtils.desginId);
        sb.append("&token=" + XYSdkPresenter.userInfo.token);
        sb.append("&uid=" + XYSdkPresenter.userInfo.id);
        // The parameter string and the endpoint go through StringUtils.AESencryption, and its
        // returned string is the URL actually requested.
        String url = StringUtils.AESencryption(context, sb, "https://www.gameplatform.example/sdkv3/profile/getUserStatus");
        // The callback gets this activity, a type token built for it, the context and the same boo
        // flag. The flag tells the callback whether refreshAccountStatus opened a dialog.
        Soul.loopGet(url).execute(new AccountManagementJsonCallback(this,new AccountManagementTypeToken(this),context,boo));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from the refresh is printed and swallowed, so a failed status request does
        // not break resuming the screen.
        try {
            refreshAccountStatus(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
