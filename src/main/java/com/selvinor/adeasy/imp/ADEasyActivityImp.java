/*
 * Callbacks an activity implements to hear about ad init, load, show, click, error and close, plus
 * queries for whether the activity is finished and for a banner ViewGroup. The nested DefaultImpls
 * class gives static empty bodies that implementers can forward to.
 */
package com.selvinor.adeasy.imp;

import android.view.ViewGroup;

import com.selvinor.adeasy.base.info.ADInfo;

import f.o.c.Intrinsics;

public interface ADEasyActivityImp {

    void onAdInit();

    void onAdLoad(ADInfo adInfo, boolean isCache);

    void onAdShow(ADInfo adInfo);

    void onAdClick(ADInfo adInfo);

    void onAdError(ADInfo adInfo, String msg);

    void onAdClose(ADInfo adInfo, boolean isFinish);

    boolean isActivityFinish();

    ViewGroup onCreateBanner();

    // Default (empty) implementations for implementers that do not handle these callbacks
    final class DefaultImpls {

        public static void onAdInit(ADEasyActivityImp imp) {
        }

        /**
         * Each static body takes the implementing instance as its first argument and never uses
         * it, so forwarding here has no effect beyond the call made on adInfo.
         */
        public static void onAdLoad(ADEasyActivityImp imp, ADInfo adInfo, boolean isCache) {
            Intrinsics.f(adInfo, "adInfo");
        }

        public static void onAdShow(ADEasyActivityImp imp, ADInfo adInfo) {
            Intrinsics.f(adInfo, "adInfo");
        }

        public static void onAdClick(ADEasyActivityImp imp, ADInfo adInfo) {
            Intrinsics.f(adInfo, "adInfo");
        }

        /**
         * Unlike the load, show, click and close defaults, this body makes no call on its
         * arguments at all.
         */
        public static void onAdError(ADEasyActivityImp imp, ADInfo adInfo, String msg) {
        }

        public static void onAdClose(ADEasyActivityImp imp, ADInfo adInfo, boolean isFinish) {
            Intrinsics.f(adInfo, "adInfo");
        }
    }
}
