/*
 * Two-button alert dialog built from the dialog_general_purpose layout, with every view found by
 * resource name. onCreate inflates the layout, gives the window a fixed size and finds the cancel,
 * ok and info views. It then calls applyTheme, which colors those views and calls bindListeners.
 * bindListeners wires cancel to a plain dismiss and ok to a network check that opens an
 * AppDownloadDialog. The view fields are set only in onCreate, so applyTheme can run only after
 * the dialog has been created.
 */
package com.xy.common.xysdk;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.ViewStyleUtils;

public class GeneralDialog extends AlertDialog {

    private View contentView;
    private TextView okButton, infoText;
    private TextView cancelButton;
    private View lineOne, lineTwo;

    /**
     * Kept as its own field because NetworkCheckListener reads it and casts it to Activity.
     */
    Context context;

    public GeneralDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(ResourceHelper.lookupResId(getContext(), "layout", "dialog_general_purpose"), null);
        setContentView(contentView);
        // A transparent window background leaves only the inflated layout visible, with no default
        // dialog frame behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Fixed 250 x 141 dp window, converted to pixels for the device density.
        getWindow().setLayout(DensityUtils.dp2px(context,250),DensityUtils.dp2px(context,141));
        setCanceledOnTouchOutside(false);
        cancelButton = contentView.findViewById(ResourceHelper.lookupResId(contentView.getContext(), "id", "tv_cancle"));
        okButton = contentView.findViewById(ResourceHelper.lookupResId(contentView.getContext(), "id", "tv_ok"));
        infoText = contentView.findViewById(ResourceHelper.lookupResId(contentView.getContext(), "id", "tv_info"));
        lineOne=contentView.findViewById(ResourceHelper.lookupResId(contentView.getContext(), "id", "line_one"));
        lineTwo=contentView.findViewById(ResourceHelper.lookupResId(contentView.getContext(), "id", "line_two"));
        applyTheme();
    }

    public void applyTheme() {
        okButton.setTextColor(Color.parseColor(XYTheme.mainColor));
        infoText.setTextColor(Color.parseColor(XYTheme.primaryColor));
        cancelButton.setTextColor(Color.parseColor(XYTheme.secondaryColor));
        // These fixed colors overwrite the theme colors set just above for the info text and the
        // cancel button, so only the ok button keeps a theme color.
        infoText.setTextColor(Color.parseColor("#333333"));
        cancelButton.setTextColor(Color.parseColor("#666666"));
        ViewStyleUtils.setTextStyle(okButton, XYTheme.buttonSize, XYTheme.buttonColor);
        // Rounded background built from the theme's main color and UIRadius.
        okButton.setBackground(ViewStyleUtils.createCornerBackground(context, okButton,
                Color.TRANSPARENT, 0, XYTheme.mainColor, 0, 0, 0, XYTheme.UIRadius));
        bindListeners();
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new DialogDismissListener(this));
        okButton.setOnClickListener(new NetworkCheckListener(this));
    }
}
