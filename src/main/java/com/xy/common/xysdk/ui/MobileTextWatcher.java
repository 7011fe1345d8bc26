package com.xy.common.xysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Strips spaces from the legacy dialog's mobileEdit and shows its delete button while it has text. */
class MobileTextWatcher implements TextWatcher {
    final XYLoginDialogActivity activity;

    MobileTextWatcher(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(" ")) {
            activity.mobileEdit.setText(s.toString().replace(" ", ""));
            activity.mobileEdit.setSelection(start);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE, as the delete listeners use, so the layout does not shift.
        activity.mobileDeleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
