// Stands in for the event type of the UC Gism ad-attribution SDK (not rebuilt).
package com.gism.sdk.event;

public class BaseGismEvent {
}
