package com.xy.common.xysdk;

import android.graphics.drawable.Drawable;

/**
 * The animated-image resource type, named only as a decode type in ImageRequestManager.
 */
public abstract class GifDrawable extends Drawable {
}
