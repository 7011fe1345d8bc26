/*
 * Holds one process-wide Handler, created lazily on the first getInstance call and bound to that
 * thread's looper. It forwards every incoming message to whichever MessageListener was set last.
 */
package com.xy.common.xysdk.util;

import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler {

    private MessageListener listener;

    private MessageHandler() {
    }

    private static class InstanceHolder {
        private static final MessageHandler INSTANCE = new MessageHandler();
    }

    public static MessageHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void handleMessage(final Message msg) {
        this.listener.onMessage(msg);
    }

    public void setListener(MessageListener l) {
       this.listener = l;
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
