/*
 * Shows a themed dialog-style screen with a tick-box row, a close image and a confirm button.
 * onCreate inflates the layout, then findViews binds every view and calls applyTheme, and
 * bindListeners attaches the click listeners and sets whether the tip text is visible. The tick
 * state is kept as a Boolean in checkIcon's tag: applyTheme starts it at false, and closeDialog
 * reads it. If the tag is true when closeDialog runs, the isMobileShakeActivity flag is set to
 * false in shared preferences and on StringUtils before the activity finishes.
 */
package com.xy.common.xysdk.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.SharedPreferencesUtil;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;

public class XYMobileShakeActivity extends BaseControlActivity {
    /**
     * Left package-private; its tag holds the tick state that closeDialog reads.
     */
    ImageView checkIcon;
    private LinearLayout dialogLayout;
    private TextView tipText;
    private ImageView closeButton;
    private Button confirmButton;
    private LinearLayout clickLayout;
    private ImageView iconView;
    private TextView accountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = ResourceHelper.lookupResId(this, "layout", "xyyou_dialog_mobileshake");
        setContentView(layoutId);
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        clickLayout.setOnClickListener(new AgreementToggleListener(this));
        closeButton.setOnClickListener(new ShakeSubmitListener(this));
        confirmButton.setOnClickListener(new ShakeRetryListener(this));
        // The tip is visible only on API 23 (M) or later and only when StringUtils.isSimulator is
        // false. For example, API 22 hides it, and API 30 on a simulator also hides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(StringUtils.isSimulator){
                tipText.setVisibility(View.INVISIBLE);
            }else{
                tipText.setVisibility(View.VISIBLE);
            }
        } else {
            tipText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must run only after applyTheme, because before that getTag returns null and unboxing it
     * throws a NullPointerException.
     */
    final void closeDialog() {
        if (((Boolean) checkIcon.getTag()).booleanValue()) {
            // Writes the same value to the stored preference and to the in-memory flag so the two
            // agree.
            SharedPreferencesUtil.setParam(this, "isMobileShakeActivity", false);
            StringUtils.isMobileShakeActivity = false;
        }
        finish();
    }

    private void applyTheme() {
        //背景
        ViewStyleUtils.setBackgroundImage(this, dialogLayout, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        Bitmap backImg = ImageLoader2.loadBitmap(this, "xyyou2_new_cloes.png");
        closeButton.setImageBitmap(backImg);
        Bitmap iconImg = ImageLoader2.loadBitmap(this, "xyyou2_mobileshake_icon.png");
        iconView.setImageBitmap(iconImg);
        // The unticked image matches the tag value of false that is set at the end of this method.
        Bitmap checkImg = ImageLoader2.loadBitmap(this, "xyyou2_pay_uncheck.png");
        checkIcon.setImageBitmap(checkImg);
        ViewStyleUtils.setTextStyle(tipText, XYTheme.loginTipSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(accountText, XYTheme.accountSize, XYTheme.supportColor);
        // The button background is built at the theme's button size and radius, filled with the
        // main colour.
        confirmButton.setBackground(ViewStyleUtils.createBackground(this, confirmButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
        ViewStyleUtils.setTextStyle(confirmButton, XYTheme.buttonSize, XYTheme.buttonColor);
        checkIcon.setTag(Boolean.valueOf(false));
    }

    private void findViews() {
        int id = ResourceHelper.lookupResId(this, "id", "xyyou_lly_mobileshake");
        dialogLayout = findViewById(id);
        id = ResourceHelper.lookupResId(this, "id", "xyyou_lly_mobileshakeclick");
        clickLayout = findViewById(id);
        id = ResourceHelper.lookupResId(this, "id", "xyyou_iv_mobileshakelose");
        closeButton = findViewById(id);
        id = ResourceHelper.lookupResId(this, "id", "xyyou_iv_mobileshakeicon");
        iconView = findViewById(id);
        id = ResourceHelper.lookupResId(this, "id", "xyyou_tv_mobileshake");
        tipText = findViewById(id);
        id = ResourceHelper.lookupResId(this, "id", "xy_iv_mobileshake");
        checkIcon = findViewById(id);
        id = ResourceHelper.lookupResId(this, "id", "xy_tv_mobileshake");
        accountText = findViewById(id);
        id = ResourceHelper.lookupResId(this, "id", "xyyou_bt_mobileshake");
        confirmButton = findViewById(id);
        // Called only after every view is bound, because applyTheme touches each of them and would
        // otherwise hit null views.
        applyTheme();
    }
}
