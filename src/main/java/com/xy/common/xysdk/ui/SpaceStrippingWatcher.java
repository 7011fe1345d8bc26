/*
 * Removes every space typed or pasted into the password field as the text changes.
 */
package com.xy.common.xysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SpaceStrippingWatcher implements TextWatcher {
    final XYSetthePasswordActivity activity;

    SpaceStrippingWatcher(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.toString().contains(" ")) {
            // Splitting on " " and joining the pieces drops all spaces, so "ab c" becomes "abc".
            // The setText call fires this method again, but the new text has no spaces, so the
            // repeat stops there.
            String[] str = charSequence.toString().split(" ");
            String newStr = "";
            for (int j = 0; j < str.length; j++) {
                newStr += str[j];
            }
            activity.passwordInput.setText(newStr);
            activity.passwordInput.setSelection(i);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
