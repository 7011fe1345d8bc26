package com.xy.common.xysdk;

import android.content.Context;

import com.xy.common.xysdk.util.StringUtils;

import java.util.TimerTask;

/** The one-minute online heartbeat; the reply runs the anti-addiction checks. */
final class HeartbeatTimerTask extends TimerTask {
    final Context context;

    HeartbeatTimerTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        StringUtils.heartbeat(context);
    }
}
