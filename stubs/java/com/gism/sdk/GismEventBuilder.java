// Stands in for GismEventBuilder of the UC Gism ad-attribution SDK (not rebuilt): builds events
// that the stand-in GismSDK drops.
package com.gism.sdk;

import com.gism.sdk.event.BaseGismEvent;
import com.gism.sdk.event.CustomGismEvent;

/**
 * The pay and register builders ignore the success flag, amount and type they are given and build
 * a plain BaseGismEvent, where the SDK's builders record them.
 */
public final class GismEventBuilder {
    private GismEventBuilder() {
    }

    public static CustomGismEvent.Builder onCustomEvent() {
        return new CustomGismEvent.Builder();
    }

    public static PayEventBuilder onPayEvent() {
        return new PayEventBuilder();
    }

    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    public static final class PayEventBuilder {

        public PayEventBuilder isPaySuccess(boolean success) {
            return this;
        }

        public PayEventBuilder payAmount(float amount) {
            return this;
        }

        public BaseGismEvent build() {
            return new BaseGismEvent();
        }
    }

    public static final class RegisterEventBuilder {

        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            return this;
        }

        public RegisterEventBuilder registerType(String type) {
            return this;
        }

        public BaseGismEvent build() {
            return new BaseGismEvent();
        }
    }
}
