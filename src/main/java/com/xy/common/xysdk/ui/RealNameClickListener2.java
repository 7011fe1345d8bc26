/*
 * Click listener for the confirm button that passes every tap to validateInput on the real-name
 * activity it was built with.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * 实名认证确认按钮监听器
 */
class RealNameClickListener2 implements View.OnClickListener {
    final XYNewRealNameActivity activity;
    
    RealNameClickListener2(XYNewRealNameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.validateInput();
    }
}
