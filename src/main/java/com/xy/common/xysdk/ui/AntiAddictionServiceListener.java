/*
 * Click listener that opens XYServiceActivity over the anti-addiction activity without closing it,
 * so Back returns to the anti-addiction screen.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionServiceListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionServiceListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, XYServiceActivity.class));
    }
}
