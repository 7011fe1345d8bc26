/*
 * Puts a downloaded bitmap into the ImageView given at construction, and hides the owning
 * activity's loadingView in onFinish.
 */
package com.xy.common.xysdk.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ys.soul.callback.BitmapCallback;
import com.ys.soul.model.Response;

class QrImageCallback extends BitmapCallback {

    private final XYQRActivity activity;
    private final ImageView imageView;

    QrImageCallback(XYQRActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Response<Bitmap> response) {
        // A null body leaves the ImageView showing whatever it had before, instead of clearing it.
        if (response.body() == null) {
            return;
        }

        imageView.setImageBitmap(response.body());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingView.setVisibility(View.GONE);
    }

}
