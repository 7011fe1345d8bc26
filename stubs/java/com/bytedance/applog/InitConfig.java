// Stands in for InitConfig of the ByteDance ad-attribution SDK (not rebuilt): accepts the settings.
package com.bytedance.applog;

public class InitConfig {

    public InitConfig(String aid, String appName) {
    }

    public void setUriConfig(int config) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setChannel(String channel) {
    }
}
