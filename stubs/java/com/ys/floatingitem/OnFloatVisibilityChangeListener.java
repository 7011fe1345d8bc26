// Stands in for the vendor's floating-window library com.ys.floatingitem: told when the window
// is shown or hidden.
package com.ys.floatingitem;

import android.view.View;

public interface OnFloatVisibilityChangeListener {
    void onVisibilityChange(View view, boolean visible);
}
