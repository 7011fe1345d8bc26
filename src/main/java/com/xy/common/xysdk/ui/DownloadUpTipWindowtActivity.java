/*
 * Shows the notice page given by the "url" intent extra in a WebView, with the title and back icon
 * hidden and only a close icon shown. onCreate binds the views and reads the extra before
 * initDatas, which sets their visibility, loads the page and attaches the close listener.
 */
package com.xy.common.xysdk.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.common.xysdk.util.ResourceHelper;

public class DownloadUpTipWindowtActivity extends BaseControlActivity {

    private WebView webView;
    private String url;
    private TextView titleText;
    private ImageView backButton;
    private ImageView closeButton;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_download_update_dialog"));

        titleText = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_title"));
        backButton = findViewById(ResourceHelper.lookupResId(this, "id", "iv_query_back"));
        closeButton = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_iv_close"));
        url  =getIntent().getStringExtra("url");
        webView = findViewById(ResourceHelper.lookupResId(this, "id", "web_noticeActivity"));

        initDatas();
    }

    @Override
    public void initDatas() {
        // Only the close icon is left visible, so it is the one on-screen control for leaving this
        // page.
        titleText.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
        setListeners();
    }

    @Override
    public void setListeners() {
        // Closing is handled by TipWindowLoginClickListener, which receives this activity.
        closeButton.setOnClickListener(new TipWindowLoginClickListener(this));
    }
}
