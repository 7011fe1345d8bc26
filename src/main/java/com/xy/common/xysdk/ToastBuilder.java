package com.xy.common.xysdk;

import android.view.View;

/**
 * A toast made by ToastFactory: the inflated toast layout, its position, show and cancel.
 */
public interface ToastBuilder {

    View getView();

    ToastBuilder setGravity(int gravity, int xOffset, int yOffset);

    void show();

    void cancel();
}
