// Stands in for the vendor's floating-window library com.ys.floatingitem: told each drag step.
package com.ys.floatingitem;

public interface OnFloatMoveListener {
    void onMove(int x, int y);
}
