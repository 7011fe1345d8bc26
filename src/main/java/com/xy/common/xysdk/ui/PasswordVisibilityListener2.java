/*
 * Switches the password field between shown and masked text on each click. The eye button's tag
 * holds the current state, and its icon is swapped to match.
 */
package com.xy.common.xysdk.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.xy.common.xysdk.ImageLoader2;

class PasswordVisibilityListener2 implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    PasswordVisibilityListener2(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a Boolean before the first click, because it is cast here.
        if (!(boolean) activity.eyeButton.getTag()) {
            activity.eyeButton.setImageBitmap(ImageLoader2.loadBitmap(activity,"xyyou2_eyesopen.png"));
            // HideReturnsTransformationMethod shows the plain characters, and
            // PasswordTransformationMethod below masks them again.
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.eyeButton.setTag(true);
        } else {
            activity.eyeButton.setImageBitmap(ImageLoader2.loadBitmap(activity,"xyyou2_eyesclosed.png"));
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.eyeButton.setTag(false);
        }
        // After each switch the cursor is put at the end of the text, so typing carries on from
        // there.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
    }
}
