/* Stand-in for the Adjust IMEI plugin: this device has no IMEI to read, so nothing is added. */
package com.adjust.sdk.imei;

public class AdjustImei {
    public static void readImei() {
    }
}
