/*
 * Strips spaces from text and writes the result into nameEdit, and shows closeNameImage only while
 * the watched text is non-empty.
 */
package com.xy.common.xysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class IdNumberTextWatcher implements TextWatcher {

    private final XYRealNameActivity activity;

    IdNumberTextWatcher(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Splitting on a space and joining the parts drops every space; for example, "ab c" splits
        // into "ab" and "c" and becomes "abc".
        if (s.toString().contains(" ")) {
            String[] str = s.toString().split(" ");
            String str1 = "";
            for (int k = 0; k < str.length; k++) {
                str1 += str[k];
            }
            activity.nameEdit.setText(str1);
            // start must not exceed the length of the shortened text, or setSelection throws
            // IndexOutOfBoundsException.
            activity.nameEdit.setSelection(start);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.closeNameImage.setVisibility(View.VISIBLE);
        } else {
            activity.closeNameImage.setVisibility(View.GONE);
        }
    }
}
