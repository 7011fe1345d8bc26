/*
 * Keeps spaces out of the account field as the user types, and shows the account clear button only
 * while the field holds text.
 */
package com.xy.common.xysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AccountTextWatcher2 implements TextWatcher {
    AccountTextWatcher2(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    final XYLoginThemeActivity activity;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A typed or pasted space is removed by splitting on single spaces and joining the pieces,
        // so "ab c" becomes "abc".
        if(s.toString().contains(" ")){
            String[] str = s.toString().split(" ");
            String str1 = "";
            for(int i = 0;i < str.length; i++){
                str1 += str[i];
            }
            // Setting the text calls this watcher again, but the new text has no spaces, so this
            // branch does not run a second time.
            activity.accountEdit.setText(str1);
            // Puts the cursor back at the offset where the edit began.
            activity.accountEdit.setSelection(start);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This also runs after the setText above, so the clear button follows the cleaned text.
        if (s.length() > 0) {
            activity.accountClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.accountClearButton.setVisibility(View.GONE);
        }
    }
}
