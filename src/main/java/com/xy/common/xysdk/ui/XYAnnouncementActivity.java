/*
 * Shows the announcement page as a web page inside the SDK's own frame. onCreate inflates the
 * layout and binds the title, icons, layout containers and WebView. It then calls initDatas, which
 * sets the title from a string resource, hides back, shows close and loads the notice URL from
 * XYSdkPresenter.settings. initDatas ends by calling setListeners, so the close handler is in
 * place once onCreate returns.
 */
package com.xy.common.xysdk.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.ResourceHelper;

/**
 * 公告activity
 */
public class XYAnnouncementActivity extends BaseControlActivity {

    private LinearLayout announcementBgLayout;
    private RelativeLayout titleLayout, announcementBgRelativeLayout;

    private TextView titleText;
    private ImageView backIcon, closeIcon;
    private WebView noticeWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.lookupResId(this,"layout","xyyou_activity_announcement"));
        titleText=(TextView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_tv_title"));
        backIcon=(ImageView)findViewById(ResourceHelper.lookupResId(this,"id","iv_query_back"));
        closeIcon=(ImageView)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_iv_close"));
        titleLayout=(RelativeLayout) findViewById(ResourceHelper.lookupResId(this,"id","xyyou_rl_payquery_title"));
        announcementBgLayout=(LinearLayout)findViewById(ResourceHelper.lookupResId(this,"id","xyyou_lly_announcement_bg"));
        announcementBgRelativeLayout=(RelativeLayout) findViewById(ResourceHelper.lookupResId(this,"id","xyyou_rl_announ_bg"));
        noticeWebView = (WebView) findViewById(ResourceHelper.lookupResId(this,"id","web_noticeActivity"));
        // initDatas uses the bound views, so it must run after all the findViewById calls above.
        initDatas();
    }

    @Override
    public void initDatas() {
        titleText.setText(getString(ResourceHelper.lookupResId(this,"string","xyyou_announcement")));
        backIcon.setVisibility(View.GONE);
        closeIcon.setVisibility(View.VISIBLE);
        // The URL is read from the shared settings at creation time, so a later change to
        // notice_url does not reload this page.
        noticeWebView.loadUrl(XYSdkPresenter.settings.notice_url);

        setListeners();
    }

    @Override
    public void setListeners() {
        // Only the close icon gets a handler, because the back icon is hidden in initDatas.
        closeIcon.setOnClickListener(new AnnouncementClickListener(this));
    }

}
