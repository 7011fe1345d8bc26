// Stands in for CustomGismEvent of the UC Gism ad-attribution SDK (not rebuilt).
package com.gism.sdk.event;

public class CustomGismEvent extends BaseGismEvent {

    public static class Builder {

        public Builder action(String action) {
            return this;
        }

        public Builder putKeyValue(String key, Object value) {
            return this;
        }

        public CustomGismEvent build() {
            return new CustomGismEvent();
        }
    }
}
