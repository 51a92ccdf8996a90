/*
 * Stand-in for the Pangle ad SDK's privacy controller (see TTAdSdk): the app subclasses it as is.
 */
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
}
