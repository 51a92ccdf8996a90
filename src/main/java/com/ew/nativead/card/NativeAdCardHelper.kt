package com.ew.nativead.card

import android.content.Context

object NativeAdCardHelper {

    /**
     * Init card config.
     * @param config full json config.
     */
    @JvmStatic
    fun initConfig(config: String?) {
        NativeAdCardDialog.initConfig(config)
    }

    /**
     * Has ad to show.
     *
     * @param context
     * @return true: has ads.
     */
    @JvmStatic
    fun hasAd(context: Context): Boolean {
        return NativeAdCardDialog.hasAd(context)
    }

    /**
     * Set logcat.
     *
     * @param isOpenLogcat is open logcat,default true.
     */
    @JvmStatic
    fun setLogcat(isOpenLogcat: Boolean) {
        NativeAdCardDialog.setLogcat(isOpenLogcat)
    }

    /**
     * Show ad.
     * @param context
     * @param tag tag After add to statistical events.
     * @return true show success.
     */
    @JvmStatic
    fun show(context: Context, tag : String? = null): Boolean {
        // Forced show: ignores level, cooldown and the maxShow cap, and needs only a loaded,
        // showable config.
        return NativeAdCardDialog.show(context, true,0,tag)
    }

    /**
     * Using only in onResume.
     * @param context
     * @param level for user level.
     */
    @JvmStatic
    fun showOnResume(context: Context, level: Int): Boolean {
        // Tagged "auto" and subject to the level offset, the cooldown and the lifetime show cap.
        return NativeAdCardDialog.show(context, false, level,"auto")
    }
}
