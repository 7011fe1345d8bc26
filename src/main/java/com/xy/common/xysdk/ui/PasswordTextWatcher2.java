/*
 * Keeps spaces out of the password field as the user types, and shows the password clear button
 * only while the field holds text.
 */
package com.xy.common.xysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher2 implements TextWatcher {
    PasswordTextWatcher2(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    final XYLoginThemeActivity activity;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Spaces are removed by splitting on single spaces and joining the pieces, so "pa ss"
        // becomes "pass".
        if(s.toString().contains(" ")){
            String[] str = s.toString().split(" ");
            String str1 = "";
            for(int i = 0;i < str.length; i++){
                str1 += str[i];
            }
            // The setText call runs this watcher again, but with no spaces left the branch stops
            // there.
            activity.passwordEdit.setText(str1);
            // The cursor goes back to the offset where the edit began.
            activity.passwordEdit.setSelection(start);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button is updated after every change, including the cleaned text set above.
        if (s.length() > 0) {
            activity.passwordClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.passwordClearButton.setVisibility(View.GONE);
        }
    }
}
