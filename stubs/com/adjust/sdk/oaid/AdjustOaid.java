/* Stand-in for the Adjust OAID plugin: this device has no OAID service, so nothing is added. */
package com.adjust.sdk.oaid;

public class AdjustOaid {
    public static void readOaid() {
    }
}
