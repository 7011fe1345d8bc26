// Stands in for GismConfig of the UC Gism ad-attribution SDK (not rebuilt): accepts the settings.
package com.gism.sdk;

import android.app.Application;

public final class GismConfig {

    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    public static final class Builder {

        public Builder appID(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder appChannel(String channel) {
            return this;
        }

        public GismConfig build() {
            return new GismConfig();
        }
    }
}
