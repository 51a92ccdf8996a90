/* Stand-in for the Adjust 4.x SDK (attribution analytics): no Adjust service is reached; the config and events are kept in this process. */
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
