/*
 * Strips spaces from text and writes the result into cardEdit, and shows closeCardImage only while
 * the watched text is non-empty.
 */
package com.xy.common.xysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NameTextWatcher implements TextWatcher {

    private final XYRealNameActivity activity;

    NameTextWatcher(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Splitting on a space and rejoining removes all spaces; for example, " 12 34" yields "",
        // "12" and "34", which join to "1234".
        if (s.toString().contains(" ")) {
            String[] str = s.toString().split(" ");
            String str1 = "";
            for (int k = 0; k < str.length; k++) {
                str1 += str[k];
            }
            activity.cardEdit.setText(str1);
            // start must be within the shortened text's length, or setSelection throws
            // IndexOutOfBoundsException.
            activity.cardEdit.setSelection(start);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.closeCardImage.setVisibility(View.VISIBLE);
        } else {
            activity.closeCardImage.setVisibility(View.GONE);
        }
    }
}
