/*
 * Declares the per-platform side of ad handling. A handler exposes its PlatformConfig and answers
 * has, load and show requests for one AdParameter at a time, plus banner show and hide and splash.
 * DefaultImpls gives static fallback bodies that take the implementing instance first.
 */
package com.selvinor.adeasy.base.imp;

import android.app.Activity;
import android.view.ViewGroup;

import com.selvinor.adeasy.base.info.config.base.AdParameter;
import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.o.c.Intrinsics;

public interface PlatformHandlerImp {

    String getTag();

    PlatformConfig getConfig();

    boolean onHasAd(AdParameter adParameter);

    void onLoadAd(Activity activity, AdParameter adParameter);

    void onShowAd(Activity activity, AdParameter adParameter);

    void onShowBanner(Activity activity, ViewGroup viewGroup, AdParameter adParameter);

    void onHideBanner();

    void onShowSplash(Activity activity, ViewGroup viewGroup, AdParameter adParameter);

    // Default bodies for implementations to delegate to.
    final class DefaultImpls {

        /**
         * The tag is the config's group string, so getConfig must already return a non-null config
         * whenever getTag goes through this default.
         */
        public static String getTag(PlatformHandlerImp imp) {
            return imp.getConfig().getGroup();
        }

        /**
         * Empty fallback, for platforms that have no splash ad.
         */
        public static void onShowSplash(PlatformHandlerImp imp, Activity activity, ViewGroup parent, AdParameter parameter) {
            Intrinsics.f(activity, "activity");
            Intrinsics.f(parent, "parent");
            Intrinsics.f(parameter, "parameter");
        }

    }
}
