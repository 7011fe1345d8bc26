/*
 * Shows a themed dialog that holds a swipe captcha view and a drag seek bar. onCreate binds the
 * views, hides the close icon, styles the dialog from XYTheme, and wires a global-layout listener.
 * bindListeners attaches the back, captcha and seek-bar listeners and posts a RetryRunnable; each
 * helper receives this activity. loadCaptchaPic picks one image from XYSdkPresenter.XY2Pics and
 * delivers it, with a rounded-corner transform, to a SwipeImageTarget.
 */
package com.xy.common.xysdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.ImageLoader;
import com.xy.common.xysdk.ImageOptions;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.util.captchalib.SwipeCaptchaView;
import com.xy.common.xysdk.widget.RoundedCornerTransform;
import com.xy.common.xysdk.widget.XY_SwipCatchProgressView;

public class XYSwipCaptchaActivity extends BaseControlActivity {
    SwipeCaptchaView captchaView;
    SeekBar seekBar;
    private LinearLayout dialogLayout;
    private RelativeLayout backgroundLayout;
    private ImageView backImage;
    private ImageView closeImage;
    private TextView titleView;
    XY_SwipCatchProgressView progressView;
    /**
     * These defaults are overwritten in onCreate by DensityUtils conversions of 150 dp and 98 dp,
     * so the effective sizes depend on screen density.
     */
    private int captchaWidth = 500;
    private int captchaHeight = 300;
    /**
     * Not read or written in this file; they are package-visible, so the helper classes that
     * receive this activity can reach them.
     */
    long startTime;
    long endTime;
    int progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.lookupResId(this, "layout", "activity_xyswip_captcha"));
        captchaWidth = DensityUtils.dp2px(this, 150.0F);
        captchaHeight = DensityUtils.dp2px(this, 98.0F);

        captchaView = findViewById(ResourceHelper.lookupResId(this, "id", "swipeCaptchaView"));
        seekBar = findViewById(ResourceHelper.lookupResId(this, "id", "dragBar"));
        backImage = findViewById(ResourceHelper.lookupResId(this, "id", "iv_query_back"));
        dialogLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_swip_back"));
        backgroundLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_rl_swip_back"));

        backImage = findViewById(ResourceHelper.lookupResId(this, "id", "iv_query_back"));
        closeImage = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_iv_close"));
        titleView = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_title"));
        progressView = findViewById(ResourceHelper.lookupResId(this, "id", "xy_progress_update"));
        closeImage = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_iv_close"));
        // The gray back arrow is shown and the close icon hidden, so leaving the dialog goes
        // through the back image's listener.
        backImage.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_gray_back.png"));
        backImage.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.GONE);
        ViewStyleUtils.setBackgroundImage(this, dialogLayout, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        backgroundLayout.setBackground(ViewStyleUtils.createBackground(this, backgroundLayout, XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));
        titleView.setText(getString(ResourceHelper.lookupResId(XYSwipCaptchaActivity.this, "string", "xyyou_swipcaptch")));
        ViewStyleUtils.setTextStyle(titleView, XYTheme.loginTipSize, XYTheme.primaryColor);

        // Registered on captchaView's tree observer, so the listener fires once the view has been
        // laid out.
        captchaView.getViewTreeObserver().addOnGlobalLayoutListener(new SwipeCaptchaLayoutListener(this));

        bindListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindListeners() {
        backImage.setOnClickListener(new CloseClickListener2(this));
        captchaView.setSwipeCaptchaListener(new SwipeCaptchaCallback(this));

        seekBar.setOnSeekBarChangeListener(new SwipeSeekBarListener(this));

        // post() queues the runnable on the main thread, so it runs after onCreate has returned
        // rather than inline.
        captchaView.post(new RetryRunnable(this));
    }

    /**
     * Does nothing when XY2Pics is null or its list is empty. StringUtils.getNum(0, size) is used
     * directly as the list index. Any exception, including one from a bad index or the loader, is
     * caught and printed, and the captcha is left without a new image.
     */
    final void loadCaptchaPic() {
        try {
            if (XYSdkPresenter.XY2Pics != null && XYSdkPresenter.XY2Pics.pics.size() > 0) {
                int num = StringUtils.getNum(0, XYSdkPresenter.XY2Pics.pics.size());
                ImageLoader
                        .with(this)
                        .load(XYSdkPresenter.XY2Pics.pics.get(num))
                        .apply(ImageOptions.bitmapTransform(new RoundedCornerTransform(XYSwipCaptchaActivity.this, 0)))
                        .into(new SwipeImageTarget(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
