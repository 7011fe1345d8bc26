/*
 * Timer task that posts a message with what 0 to the given handler each time it runs.
 */
package com.xy.common.xysdk.ui;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class HandlerTimerTask extends TimerTask {
    final DownloadUpActivity activity;
    final Handler handler;
    HandlerTimerTask(DownloadUpActivity activity, Handler handler) { this.activity = activity; this.handler = handler; }

    public void run() {
        // Because the message is posted to the handler, the tick is handled on the handler's
        // thread, not the timer thread.
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }
}
