/*
 * Toggles whether the password field shows plain text, keeping passwordVisible, the eye icon and
 * the field's transformation method in step. Hidden text uses PasswordTransformationMethod with
 * the closed-eye image, and visible text uses HideReturnsTransformationMethod with the open-eye
 * image.
 */
package com.xy.common.xysdk.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.xy.common.xysdk.ImageLoader2;

class PasswordVisibilityToggleListener implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    PasswordVisibilityToggleListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.passwordVisible) {
            activity.eyeIcon.setImageBitmap(ImageLoader2.loadBitmap(activity.context, "xyyou3_eyesclosed.png"));
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordVisible = false;
        } else {
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.eyeIcon.setImageBitmap(ImageLoader2.loadBitmap(activity.context, "xyyou3_eyesopen.png"));
            activity.passwordVisible = true;
        }
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text.
        activity.passwordInput.setSelection(activity.passwordInput.getText().length());
    }
}
