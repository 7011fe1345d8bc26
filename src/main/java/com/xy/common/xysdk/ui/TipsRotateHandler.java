/*
 * Rotates the download screen's tip text. Each message shows the entry at tickCount and then
 * advances the index, wrapping it at the end of tips.
 */
package com.xy.common.xysdk.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 提示轮播处理器
 */
class TipsRotateHandler implements android.os.Handler.Callback {
    final DownloadUpActivity activity;

    TipsRotateHandler(DownloadUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        activity.contentText.setText(activity.tips[activity.tickCount++]);
        // With three tips, index 2 shows tips[2] and then resets to 0. Returning false lets the
        // Handler's own handleMessage run as well.
        if (activity.tickCount >= activity.tips.length) {
            activity.tickCount = 0;
        }
        return false;
    }
}
