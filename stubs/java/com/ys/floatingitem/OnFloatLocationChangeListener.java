// Stands in for the vendor's floating-window library com.ys.floatingitem: told where a drag ended.
package com.ys.floatingitem;

public interface OnFloatLocationChangeListener {
    void onLocationChange(int x, int y);
}
