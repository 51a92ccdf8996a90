/*
 * Declares the contract an ad handler fulfils, pairing Activity lifecycle hooks (onCreate,
 * onInitActivity, onResume, onPause, onDestroy, onActivityResult, onRequestPermissionsResult) with
 * ad operations keyed by a code string or an AdParameter: load, check, show, banner and splash.
 * The nested DefaultImpls supplies static bodies for five of the callbacks. Each takes the
 * implementing instance as its first argument, so an implementation can forward to it instead of
 * writing its own body. The interface itself enforces no call order.
 */
package com.selvinor.adeasy.base.imp;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.selvinor.adeasy.base.info.config.base.AdParameter;
import com.selvinor.adeasy.base.listener.ADHandlerListener;

import f.o.c.Intrinsics;

public interface BaseHandlerImp {

    void onCreate(Activity activity, ADHandlerListener adHandlerListener);

    void onInitActivity(Activity activity);

    boolean showAd(Activity activity, AdParameter adParameter);

    boolean hasAd(String code);

    /**
     * A call that passes no codes arrives here as an empty codes array.
     */
    void loadAd(Activity activity, String... codes);

    boolean showBanner(Activity activity, AdParameter adParameter);

    void onCreateBanner(Activity activity, ViewGroup viewGroup, AdParameter adParameter);

    void hideBanner(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    boolean showSplash(Activity activity, ViewGroup viewGroup, AdParameter adParameter);

    void onResume(Activity activity);

    void onPause(Activity activity);

    // Default bodies for the optional callbacks, for implementations to delegate to.
    final class DefaultImpls {

        /**
         * The imp argument is unused in this body and in every other default here; it only lets
         * each static body mirror the instance method it backs.
         */
        public static void onActivityResult(BaseHandlerImp imp, Activity activity, int requestCode, int resultCode, Intent data) {
            Intrinsics.f(activity, "activity");
        }

        /**
         * Does nothing beyond handing its arguments to Intrinsics.f and always reports false, so
         * an implementation that wants splash ads must override showSplash rather than delegate
         * here.
         */
        public static boolean showSplash(BaseHandlerImp imp, Activity activity, ViewGroup parent, AdParameter parameter) {
            Intrinsics.f(activity, "activity");
            Intrinsics.f(parent, "parent");
            Intrinsics.f(parameter, "parameter");
            return false;
        }

        public static void onRequestPermissionsResult(BaseHandlerImp imp, Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            Intrinsics.f(activity, "activity");
            Intrinsics.f(permissions, "permissions");
            Intrinsics.f(grantResults, "grantResults");
        }

        public static void onResume(BaseHandlerImp imp, Activity activity) {
            Intrinsics.f(activity, "activity");
        }

        public static void onPause(BaseHandlerImp imp, Activity activity) {
            Intrinsics.f(activity, "activity");
        }

    }
}
