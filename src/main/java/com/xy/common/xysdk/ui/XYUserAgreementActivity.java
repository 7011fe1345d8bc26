/*
 * Shows the user-agreement screen: a WebView with the guide page plus agree, refuse and
 * privacy-link controls. onCreate binds the views, stores the "code" intent extra, and calls
 * initDatas. initDatas configures the WebView and, when XYSdkPresenter.settings exists, loads
 * settings.guideUrl, sets the title and divider colours, and installs the WebViewClient.
 * setListeners attaches the privacy span and the agree and refuse handlers, each built with this
 * activity. The back key is consumed, so the user leaves through those buttons.
 */
package com.xy.common.xysdk.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.LinkSpanHelper;

/**
 * 用户协议界面
 */
public class XYUserAgreementActivity extends BaseControlActivity {
    private TextView titleView;
    private TextView privacyView;
    private TextView agreeView;
    TextView refuseView;

    private View lineOne;
    private View lineTwo;
    private RelativeLayout agreementLayout;
    private RelativeLayout backgroundLayout;
    private RelativeLayout userBgLayout;
    //Intent中传入的code
    String code;

    private WebView webView;

    /**
     * Built at construction with this activity, 4000L and 1000L; nothing in this file starts it.
     */
    CountDownTimer countDownTimer =new ExitCountDownTimer(this,4000L,1000L);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.lookupResId(this, "layout", "activity_user_agreement"));
        titleView = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_title"));
        privacyView = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_useragreement_privacy"));
        agreeView = findViewById(ResourceHelper.lookupResId(this, "id", "tv_xyyou_agree"));
        refuseView = findViewById(ResourceHelper.lookupResId(this, "id", "tv_xyyou_disagree"));
        agreementLayout = findViewById(ResourceHelper.lookupResId(this, "id", "in_useragreement"));
        backgroundLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_useragreement_bg"));
        userBgLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_rl_user_bg"));
        lineOne = findViewById(ResourceHelper.lookupResId(this, "id", "line_one"));
        lineTwo = findViewById(ResourceHelper.lookupResId(this, "id", "line_two"));
        webView =findViewById(ResourceHelper.lookupResId(this,"id","xyyou2_web_Activity"));
        // getStringExtra returns null when the extra is absent, so code may be null.
        String url =getIntent().getStringExtra("code");
        code=url;
        // Called last because it uses webView, titleView and the divider views bound above.
        initDatas();
    }

    // 初始化数据
    @Override
    public void initDatas() {
        WebSettings webSettings =webView.getSettings();
        //设置webView缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用javascript
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许webView访问文件
        webSettings.setAllowFileAccess(true);
        //启用本地DOM存储
        webSettings.setDomStorageEnabled(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setBlockNetworkImage(false);
        // On API 21 and up, HTTP resources are never loaded into an HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Without settings only the listeners are set up before returning; the page, title,
        // divider colours and WebViewClient are skipped.
        if (XYSdkPresenter.settings==null){
            setListeners();
            return;
        }
        //设置web显示内容
        webView.loadUrl(XYSdkPresenter.settings.guideUrl);
        titleView.setText(getString(ResourceHelper.lookupResId(XYUserAgreementActivity.this, "string", "xyyou_user_agreement")));
        // The refuse label is set here in code, not taken from a string resource.
        refuseView.setText("拒绝");

        // Both divider lines are filled with XYTheme.mainColor.
        lineOne.setBackground(ViewStyleUtils.createColorDrawable(this,XYTheme.mainColor, 0.0F));
        lineTwo.setBackground(ViewStyleUtils.createColorDrawable(this,XYTheme.mainColor, 0.0F));

        setListeners();

        //新建自定义的WebViewClient
        webView.setWebViewClient(new AgreementWebViewClient(this));
    }

    @Override
    public  void setListeners() {
        String pvaryTip = getString(ResourceHelper.lookupResId(XYUserAgreementActivity.this, "string", "xyyou_useragreement_privacy"));
        // The privacy text gets a span in XYTheme.highlightColor whose click goes to
        // OpenPrivacyClickListener.
        LinkSpanHelper.setLinkSpan(this, privacyView, pvaryTip, false, XYTheme.highlightColor, 39, 50, 0, false, 0, 0, new OpenPrivacyClickListener(this));
        agreeView.setOnClickListener(new AgreeClickListener(this));
        refuseView.setOnClickListener(new DisagreeClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back, so the press is consumed and the screen stays open. Every other
        // key returns false without calling super, so it is reported as not handled.
        return keyCode==KeyEvent.KEYCODE_BACK;
    }

}
