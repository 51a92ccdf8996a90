/*
 * Callback for splash completion: onFinish receives a single nextEnable flag.
 */
package com.selvinor.adeasy.listener;

public interface ADEasySplashListener {

    void onFinish(boolean nextEnable);
}
