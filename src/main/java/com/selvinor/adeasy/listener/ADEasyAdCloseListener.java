/*
 * Callback contract for an ad's close, failure and show events, each given an ADInfo. DefaultImpls
 * supplies static bodies for failure and show that only pass adInfo and its parameter name to h.f.
 */
package com.selvinor.adeasy.listener;

import com.selvinor.adeasy.base.info.ADInfo;

import d.o.c.h;

public interface ADEasyAdCloseListener {

    void onAdClose(ADInfo adInfo,boolean isByUser);

    final class DefaultImpls {
        public static void onAdFail(ADEasyAdCloseListener aDEasyAdCloseListener, ADInfo adInfo) {
            h.f(adInfo, "adInfo");
        }

        public static void onAdShow(ADEasyAdCloseListener aDEasyAdCloseListener, ADInfo adInfo) {
            h.f(adInfo, "adInfo");
        }
    }

    void onAdFail(ADInfo aDInfo);

    void onAdShow(ADInfo aDInfo);
}
