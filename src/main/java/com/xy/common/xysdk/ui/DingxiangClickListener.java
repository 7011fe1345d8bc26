/*
 * Swallows clicks on its view; onClick does nothing with the event or the target.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

// 空点击监听，点击不做处理
class DingxiangClickListener implements View.OnClickListener {
    final dingxiang target;

    DingxiangClickListener(dingxiang target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
    }
}
