// Stands in for BitmapCallback of the vendor's HTTP helper com.ys.soul: the body decoded as an
// image (null when it does not decode).
package com.ys.soul.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
