/*
 * Stores the device id the anti-fraud SDK reports from its server on the manager, where
 * getDeviceId returns it; errors are ignored.
 */
package com.xy.common.xysdk;

import com.ishumei.smantifraud.SmAntiFraud;

//获取deviceId回调
class ServerSmidCallback implements SmAntiFraud.IServerSmidCallback {
    final RiskControlManager manager;

    ServerSmidCallback(RiskControlManager manager) {
        this.manager = manager;
    }

    public void onSuccess(String deviceId)
    {
        this.manager.deviceId = deviceId;
    }
  
    public void onError(int code)
    {
    }
}
