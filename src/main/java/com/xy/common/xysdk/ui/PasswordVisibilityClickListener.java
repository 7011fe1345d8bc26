/*
 * Toggles the password field between plain and masked text, using the eye icon's tag as the
 * current state and swapping the icon image to match.
 */
package com.xy.common.xysdk.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.xy.common.xysdk.ImageLoader2;

class PasswordVisibilityClickListener implements View.OnClickListener {
    final XYForgetPWActivity activity;

    PasswordVisibilityClickListener(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must already hold a Boolean. false means the text is masked, so this tap reveals
        // it and shows the open-eye image.
        if (!(boolean) activity.eyeIcon.getTag()) {
            activity.eyeIcon.setImageBitmap(ImageLoader2.loadBitmap(activity, "xyyou2_eyesopen.png"));
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.eyeIcon.setTag(true);
        } else {
            activity.eyeIcon.setImageBitmap(ImageLoader2.loadBitmap(activity, "xyyou2_eyesclosed.png"));
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.eyeIcon.setTag(false);
        }
        activity.passwordInput.setSelection(activity.passwordInput.getText().length()); // 光标定位到文本末尾
    }
}
