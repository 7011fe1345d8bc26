/*
 * Screen where a logged-in user types a dynamic code from a mobile token to finish a secure login.
 * onCreate finds every view by resource name. It then calls initDatas, which styles the views from
 * XYTheme, shows the current account and ends by calling setListeners. setListeners hands the back
 * image, OK button, resend button and code view to listener classes built around this activity.
 * openMobileToken and secureLogin are the public actions for those controls, and
 * onRequestPermissionsResult starts the token app download once the needed permissions are held.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ApkDownloader;
import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.PackageUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.XY_CodeView;
import com.ys.soul.Soul;

public class XYDynamicPaswActivity extends BaseControlActivity {
    private TextView titleView;
    private LinearLayout dynamicBgLayout;
    private RelativeLayout bgLayout;
    private TextView promptText;
    /**
     * Package-visible, unlike the other views; its EditText cells are read by secureLogin and
     * walked by hideKeyboard.
     */
    XY_CodeView codeView;
    private TextView accountText;
    private Button getPaswButton;
    private Button okButton;
    private ImageView backImage;
    private ImageView closeImage;

    /**
     * Holds the code last read from codeView; it is set only in secureLogin, just before the
     * request is built.
     */
    private String codeText;
    /**
     * Set to this activity in onCreate before initDatas runs, so every later use sees a non-null
     * value.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ids are resolved by name at runtime through ResourceHelper rather than compile-time R
        // constants, so a renamed layout or view id breaks only at runtime.
        setContentView(ResourceHelper.lookupResId(this, "layout", "activity_dynamic_pasw"));
        context=this;
        dynamicBgLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_lly_xydynamic_bg"));
        bgLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_rl_xydynamic_bg"));
        promptText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "tv_prompt"));
        codeView = (XY_CodeView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_verification_codeview"));
        titleView = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_title"));
        accountText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "tv_account"));
        getPaswButton = (Button) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_bt_get_pasw"));
        okButton = (Button) findViewById(ResourceHelper.lookupResId(this, "id", "bt_ok"));
        backImage = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "iv_query_back"));
        closeImage = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_iv_close"));
        // Must come after the lookups, because initDatas and the setListeners call it ends with
        // dereference every view field.
        initDatas();
    }


    @Override
    public void initDatas() {
        ViewStyleUtils.setBackgroundImage(this,dynamicBgLayout,XYTheme.bigdialogbackgroundColorWidth,
                XYTheme.bigdialogbackgroundColorHeight,"xyyou2_bigdialogbackground.png");
        bgLayout.setBackground(ViewStyleUtils.createBackground(this,bgLayout,XYTheme.UIWidth,XYTheme.UIHeight
                ,XYTheme.backgroundColor,XYTheme.UIRadius));

        getPaswButton.setBackground(ViewStyleUtils.createButtonBackground(this,getPaswButton,60,20,1,XYTheme.mainColor
                ,XYTheme.transparent,2,2,2,2));
        ViewStyleUtils.setTextStyle(getPaswButton,XYTheme.buttonSize,XYTheme.mainColor);

        titleView.setText(getString(ResourceHelper.lookupResId(this, "string", "xyyou_dynamic_code")));
        backImage.setImageBitmap(ImageLoader2.loadBitmap(this,"xyyou2_gray_back.png"));
        backImage.setVisibility(View.VISIBLE);
        // Only the back arrow is offered on this screen; the close icon is hidden.
        closeImage.setVisibility(View.GONE);
        ViewStyleUtils.setTextStyle(titleView,XYTheme.loginTipSize,XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(promptText,XYTheme.buttonSize,XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(accountText,XYTheme.buttonSize,XYTheme.primaryColor);
        //有背景图才设图，没背景图沿用原来逻辑
        if (ImageLoader2.loadBitmap(this,"xyyou2_clickbutton.png") !=null ){
            ViewStyleUtils.setBackgroundImage(this,okButton,XYTheme.buttonWidth,XYTheme.buttonHeight,"xyyou2_clickbutton.png");
        }else {
            okButton.setBackground(ViewStyleUtils.createBackground(this,okButton,XYTheme.buttonWidth,XYTheme.buttonHeight
                    ,XYTheme.mainColor,XYTheme.buttonRadius));
        }
        ViewStyleUtils.setTextStyle(okButton,XYTheme.buttonSize,XYTheme.buttonColor);



        // userInfo may be null here, and then the account line keeps its layout text; secureLogin
        // reads userInfo without this check, so it expects a logged-in user.
        if (XYSdkPresenter.userInfo != null) {
            accountText.setText("当前帐号：" + XYSdkPresenter.userInfo.account);
        }
        setListeners();
    }

    @Override
    public void setListeners() {
        backImage.setOnClickListener(new DynamicPswCancelListener(this));
        okButton.setOnClickListener(new DynamicPswSubmitListener(this));
        getPaswButton.setOnClickListener(new DynamicPswResendListener(this));
        codeView.setOnCodeFinishListener(new DynamicPswCodeListener(this));
    }


    /**
     * 打开手机令牌
     */
    public void openMobileToken() {
        if (PackageUtils.getInstance().isAppInstalled(context, "com.xy.mobiletoken")) {//如果安装了应用，打开应用，没有就下载
            PackageUtils.getInstance().launchApp(this, "com.xy.mobiletoken");
            // Reports the token-app click with the user's id, so userInfo must be non-null on this
            // branch.
            StringUtils.openisclick(context, "1", XYSdkPresenter.userInfo.id, "CodeClick", "1");
        } else {
            // When the token app is not installed, the download is handed to XYLoginCenter with
            // this activity.
            XYLoginCenter.instance().getVDownload(this);
        }

    }


    /**
     * 手机令牌
     */
    public void secureLogin() {
        //登录接口
        codeText = codeView.getCodeText();
        // Builds a query string of account, uid, the stored token as password, the typed code,
        // bdVid, desginId and verifyId. It encrypts that together with the endpoint through
        // StringUtils.AESencryption and runs it with Soul.loopGet. The reply goes to a
        // DynamicPswCallback built with a CodeResponseType.
        Soul.loopGet(StringUtils.AESencryption(XYDynamicPaswActivity.this, new StringBuilder()
                        .append("account=" + XYSdkPresenter.userInfo.account)
                        .append("&uid=" + XYSdkPresenter.userInfo.id)
                        .append("&password=" + XYSdkPresenter.userInfo.token)
                        .append("&code=" + codeText)
                        .append("&bd_vid=" + StringUtils.bdVid)
                        .append("&design_id=" + StringUtils.desginId)
                        .append("&verifyId=" + XYSdkPresenter.userInfo.verifyId)
                , "https://www.acme.example/sdkv3/account/secureLogin")).execute(new DynamicPswCallback(XYDynamicPaswActivity.this, new CodeResponseType(this), this));
    }

    //安装apk
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the permission check decides the outcome, and requestCode is not looked at, so any
        // permission result for this activity can start the download.
        if (StringUtils.hasPermissions(this, StringUtils.permissionsREAD)) {
            // The downloader is created on the first grant and then reused, so later grants start
            // it again with the URL and MD5 captured at that first creation.
            if (downloader == null)
                downloader = new ApkDownloader(this, StringUtils.downloadUrl, "Acme游戏会员", "", StringUtils.fileMd5);
            downloader.start();
        } else {
            ToastUtils.show(context, "授权失败", 2);
        }
    }

    /**
     * Stays null until the first permission grant in onRequestPermissionsResult.
     */
    private ApkDownloader downloader;


    @Override
    protected void hideKeyboard(IBinder token) {
        super.hideKeyboard(token);
        // Each code cell is its own EditText, so the keyboard is dismissed through every cell's
        // window token; a child that is not an EditText would fail the cast.
        int childCount = codeView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            EditText et = (EditText) codeView.getChildAt(i);
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }
}
