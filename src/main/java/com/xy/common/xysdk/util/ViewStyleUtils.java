package com.xy.common.xysdk.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.data.XYTheme;

/**
 * Styles views from the XYTheme values: text size (sp) and colour, shape backgrounds (sizes and
 * radii in dp, colours as "#rrggbb"/"#aarrggbb", "" for none) and theme images from assets.
 */
public class ViewStyleUtils {

    public interface StateListener {
        void onShow();

        void onEnter();

        void onExit();
    }

    private static int color(String value) {
        return TextUtils.isEmpty(value) ? Color.TRANSPARENT : Color.parseColor(value);
    }

    private static float dp(Context context, float value) {
        return value * context.getResources().getDisplayMetrics().density;
    }

    /** Sizes the view to w x h dp; 0 x 0 keeps its layout size. */
    private static void resize(Context context, View view, int widthDp, int heightDp) {
        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        if (params != null && widthDp > 0 && heightDp > 0) {
            params.width = (int) (dp(context, widthDp) + 0.5f);
            params.height = (int) (dp(context, heightDp) + 0.5f);
            view.setLayoutParams(params);
        }
    }

    /** Text size and colour of a TextView; any other view (a divider) takes the colour as background. */
    public static void setTextStyle(View view, int sizeSp, String textColor) {
        if (view instanceof TextView) {
            if (sizeSp > 0) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            }
            ((TextView) view).setTextColor(color(textColor));
        } else {
            view.setBackgroundColor(color(textColor));
        }
    }

    public static void applyEditStyle(EditText edit, int sizeSp, String textColor, String hintColor) {
        setTextStyle(edit, sizeSp, textColor);
        edit.setHintTextColor(color(hintColor));
    }

    /** The one shape body: fill, optional stroke, four corner radii (tl, tr, br, bl), and sizes the view. */
    public static Drawable createButtonBackground(Context context, View view, int widthDp, int heightDp, int strokeDp,
                                                  String strokeColor, String fillColor, float tl, float tr, float br, float bl) {
        resize(context, view, widthDp, heightDp);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color(fillColor));
        if (strokeDp > 0) {
            drawable.setStroke((int) (dp(context, strokeDp) + 0.5f), color(strokeColor));
        }
        float a = dp(context, tl), b = dp(context, tr), c = dp(context, br), d = dp(context, bl);
        drawable.setCornerRadii(new float[]{a, a, b, b, c, c, d, d});
        return drawable;
    }

    /** Fill with its own corner radii (tl, tr, br, bl). */
    public static Drawable createCornerBackground(Context context, View view, int widthDp, int heightDp, String fillColor,
                                                  float tl, float tr, float br, float bl) {
        return createButtonBackground(context, view, widthDp, heightDp, 0, "", fillColor, tl, tr, br, bl);
    }

    /** Rounded fill; sizes the view unless w and h are 0. */
    public static Drawable createBackground(Context context, View view, int widthDp, int heightDp, String fillColor, float radiusDp) {
        return createCornerBackground(context, view, widthDp, heightDp, fillColor, radiusDp, radiusDp, radiusDp, radiusDp);
    }

    /** Rounded border of strokeDp in strokeColor around fillColor ("" leaves the inside clear). */
    public static Drawable createBorderBackground(Context context, int strokeDp, String strokeColor, String fillColor, float radiusDp) {
        return createButtonBackground(context, null, 0, 0, strokeDp, strokeColor, fillColor, radiusDp, radiusDp, radiusDp, radiusDp);
    }

    /** Rounded fill in one colour. */
    public static Drawable createColorDrawable(Context context, String fillColor, float radiusDp) {
        return createBorderBackground(context, 0, "", fillColor, radiusDp);
    }

    /** Theme image from assets as the background, the view sized to w x h dp (0 x 0 keeps it). */
    public static void setBackgroundImage(Context context, View view, int widthDp, int heightDp, String asset) {
        resize(context, view, widthDp, heightDp);
        view.setBackground(ImageLoader2.loadDrawable(context, asset));
    }

    public static void setBackgroundImage(Context context, View view, String asset) { setBackgroundImage(context, view, 0, 0, asset); }

    /** Theme icon from assets; the view keeps its image when the theme has none. */
    public static void loadIcon(Context context, ImageView view, String asset, boolean flag) {
        android.graphics.Bitmap bitmap = ImageLoader2.loadBitmap(context, asset);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * Rates the password as it is typed (1 to 3: length and kinds of characters) and colours the
     * low, middle and high labels with the level colours up to that rating; the tip takes the
     * colour of the rating. The listener is told when input starts.
     */
    public static void applySafeLevelStyle(Context context, EditText password, final TextView low, final TextView middle,
                                           final TextView high, final TextView tip, final StateListener listener) {
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int level = rate(s.toString());
                String[] colors = {XYTheme.lowLevelColor, XYTheme.middleLevelColor, XYTheme.highLevelColor};
                TextView[] labels = {low, middle, high};
                for (int i = 0; i < labels.length; i++) {
                    labels[i].setBackgroundColor(color(i < level ? colors[i] : "#d1d1d1"));
                }
                tip.setTextColor(color(level > 0 ? colors[level - 1] : XYTheme.supportColor));
                if (listener != null && s.length() > 0) {
                    listener.onShow();
                }
            }
        });
    }

    public static void applySafeLevelStyle(Context context, EditText password, TextView low, TextView middle, TextView high, TextView tip) {
        applySafeLevelStyle(context, password, low, middle, high, tip, null);
    }

    private static int rate(String password) {
        if (password.isEmpty()) {
            return 0;
        }
        int kinds = 0;
        if (password.matches(".*[0-9].*")) kinds++;
        if (password.matches(".*[a-zA-Z].*")) kinds++;
        if (password.matches(".*[^0-9a-zA-Z].*")) kinds++;
        if (password.length() < 6) {
            return 1;
        }
        return Math.max(1, kinds);
    }
}
