/*
 * Runnable that issues a loopGet request to the stored url and hands the response to
 * LoopQueryCallback, which reads userInfo through this object.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.data.XYUserInfo;
import com.ys.soul.Soul;

class LoopQueryRunnable implements Runnable {

    final XYLoginCenter loginCenter;
    final String url;
    final XYUserInfo userInfo;

    LoopQueryRunnable(XYLoginCenter loginCenter, String url, XYUserInfo userInfo) {
        this.loginCenter = loginCenter;
        this.url = url;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        Soul.loopGet(url).execute(new LoopQueryCallback(this, new LoopQueryTypeToken(this)));
    }
}
