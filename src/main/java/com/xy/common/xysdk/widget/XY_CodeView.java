/*
 * Keeps one digit per child EditText and moves focus between them. onFinishInflate wires a length
 * filter, a text watcher and a key listener into each child, and getCodeText joins the boxes in
 * child order. Every child must be an EditText, since each one is cast. The watcher reports the
 * code whenever a digit lands while all boxes hold one.
 */
package com.xy.common.xysdk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Verification-code input: a row of one-digit EditText boxes (the ones the layout declares, or
 * six). Typing moves to the next box, delete on an empty box goes back, and the listener hears the
 * code once every box is filled.
 */
public class XY_CodeView extends LinearLayout {

    public interface OnCodeFinishListener {
        void onCodeComplete(String code);
    }

    private OnCodeFinishListener listener;

    public XY_CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Six boxes are built only when the layout declared none; each takes an equal share of the
        // width.
        if (getChildCount() == 0) {
            for (int i = 0; i < 6; i++) {
                EditText box = new EditText(getContext());
                box.setGravity(Gravity.CENTER);
                addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            final EditText box = (EditText) getChildAt(i);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An emptied box, from a deletion or clearCode, neither moves focus nor
                    // reports.
                    if (s.length() == 0) {
                        return;
                    }
                    if (index < getChildCount() - 1) {
                        getChildAt(index + 1).requestFocus();
                    }
                    String code = getCodeText();
                    // Each box holds at most one character, so a joined length equal to the box
                    // count means all are filled. For example, six boxes need six digits, and
                    // retyping any box while all are full reports again.
                    if (code.length() == getChildCount() && listener != null) {
                        listener.onCodeComplete(code);
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Delete on an empty box other than the first clears the box before it and
                    // focuses it; the key-down is consumed, so nothing else handles it.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && box.length() == 0 && index > 0) {
                        EditText previous = (EditText) getChildAt(index - 1);
                        previous.setText("");
                        previous.requestFocus();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public String getCodeText() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            code.append(((EditText) getChildAt(i)).getText());
        }
        return code.toString();
    }

    public void clearCode() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ((EditText) getChildAt(i)).setText("");
        }
    }

    /** Focuses box {@code index} and shows the keyboard. */
    public void setFocus(int index) {
        // getChildAt returns null outside 0 to child count minus 1, so index must name an existing
        // box.
        View box = getChildAt(index);
        box.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(box, 0);
    }

    /**
     * Returns focus and the keyboard to the first box.
     */
    public void resetFocus() {
        setFocus(0);
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }
}
