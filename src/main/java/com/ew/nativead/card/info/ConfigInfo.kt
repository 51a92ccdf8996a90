/*
 * Holds a native-ad card configuration: an on switch, display settings, per-language title and
 * button text maps, a list of ad entries and an optional Ctrl gate. canShow passes only when
 * isOpen is set, Ctrl.check (if present) accepts the device's model, country, brand, app version
 * code and SDK level, and the ad list is non-empty. ConfigInfo and its inner AdInfo both resolve
 * their text maps through the shared translate, so every AdInfo must be created from a ConfigInfo
 * instance. AdInfo reports itself as video or image depending on whether a raw resource named
 * after its package exists.
 */
package com.ew.nativead.card.info

import android.content.Context
import android.net.Uri
import android.os.Build
import java.util.Locale
import kotlin.math.abs

class ConfigInfo {
    var isOpen = false
    var ctrl: Ctrl? = null
    var offset = 3
    var cdTime = 60
    var maxShow = 1
    var closeStartDelay = 3 * 1000L
    /**
     * The JVM getter is renamed so the raw map property does not clash with getTitle(), which
     * returns the translated string; button and AdInfo.title use the same scheme.
     */
    @get:JvmName("getTitleMap")
    var title: MutableMap<String, String>? = mutableMapOf()
    @get:JvmName("getButtonMap")
    var button: MutableMap<String, String>? = mutableMapOf()
    var adList: MutableList<AdInfo>? = mutableListOf()
    var loopCount = 3

    fun getTitle() = translate(title)
    fun getButton() = translate(button)

    /**
     * When the default country is "CN", returns the "cn" entry, falling back to "en". Otherwise it
     * returns the first key whose Locale language equals the default language. For example, with
     * language "de" and keys {"en","de"}, it returns the "de" text. If no key matches, it returns
     * the "en" text, which is null when there is no "en" key.
     */
    private fun translate(text: MutableMap<String, String>?): String? {
        if (text.isNullOrEmpty()) return null
        val select = Locale.getDefault().language
        val locale: Locale = Locale.getDefault()
        return if (locale.country.equals("cn", ignoreCase = true)) {
            text["cn"] ?: text["en"]
        } else {
            var result = text["en"]
            for (key in text.keys) {
                if (select == Locale(key).language) {
                    result = text[key] ?: text["en"]
                    break
                }
            }
            result
        }
    }

    fun addAdInfo(info: AdInfo) {
        // A fresh AdInfo is filled from info, so the list holds its own object, but the title and
        // desc maps are shared by reference with info.
        adList?.add(AdInfo().copy(info))
    }

    fun allAd(): MutableList<AdInfo> {
        // Returns the live list rather than a copy, so callers that mutate it change this
        // configuration.
        return if (adList.isNullOrEmpty()) mutableListOf() else adList!!
    }

    fun canShow(context: Context): Boolean {
        if (!isOpen) return false
        val ctrl = ctrl
        if (ctrl != null && !ctrl.check(context)) return false
        return !adList.isNullOrEmpty()
    }

    inner class Ctrl {
        /**
         * Keys are matched against "brand", "country" and "model"; any other key is accepted.
         * Values are compared case-sensitively with Build.BRAND, the default locale's country and
         * Build.MODEL.
         */
        var whiteList: MutableMap<String, Array<String>>? = mutableMapOf()
        var blackList: MutableMap<String, Array<String>>? = mutableMapOf()
        var appVer: IntArray? = intArrayOf(0, 0)
        var androidVer: IntArray? = intArrayOf(0, 0)

        private fun ctrlCheckWhileMap(key: String, value: Array<String>): Boolean {
            when (key) {
                CTRL_MAP_MODEL -> {
                    if (!value.contains(Build.MODEL)) return false
                }

                CTRL_MAP_COUNTRY -> {
                    val locale: Locale = Locale.getDefault()
                    val country: String = locale.country
                    if (!value.contains(country)) return false
                }

                CTRL_MAP_BRAND -> {
                    if (!value.contains(Build.BRAND)) return false
                }
            }
            return true
        }

        private fun ctrlCheckBlackMap(key: String, value: Array<String>): Boolean {
            when (key) {
                CTRL_MAP_MODEL -> {
                    if (value.contains(Build.MODEL)) return false
                }

                CTRL_MAP_COUNTRY -> {
                    val locale = Locale.getDefault()
                    if (value.contains(locale.country)) return false
                }

                CTRL_MAP_BRAND -> {
                    if (value.contains(Build.BRAND)) return false
                }
            }
            return true
        }

        /**
         * Every whitelist entry must contain the device value, and any blacklist entry that
         * contains it rejects. The version bounds are checked after that, and each bounds array is
         * read at indices 0 and 1.
         */
        fun check(context: Context): Boolean {
            if (!whiteList.isNullOrEmpty()) {
                for (key in whiteList!!.keys) {
                    val value = whiteList!![key]
                    if (value != null && !ctrlCheckWhileMap(key, value)) {
                        return false
                    }
                }
            }
            if (!blackList.isNullOrEmpty()) {
                for (key in blackList!!.keys) {
                    val value = blackList!![key]
                    if (value != null && !ctrlCheckBlackMap(key, value)) {
                        return false
                    }
                }
            }

            // Non-negative bounds give an allowed range, negative bounds a range to exclude.
            if (appVer?.isNotEmpty() == true) {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val minAppVer = appVer!![0]
                val maxAppVer = appVer!![1]
                // For example, [10, 20] allows version codes 10 through 20, while [-10, -20]
                // rejects 10 through 20 and allows all others.
                if (minAppVer >= 0 && maxAppVer >= 0) {
                    if (packageInfo.versionCode < minAppVer || packageInfo.versionCode > maxAppVer) return false
                } else if (
                    packageInfo.versionCode >= abs(minAppVer) && packageInfo.versionCode <= abs(maxAppVer)
                ) return false
            }
            if (androidVer?.isNotEmpty() == true) {
                val minAndVer = androidVer!![0]
                val maxAndVer = androidVer!![1]
                val sdkInt = Build.VERSION.SDK_INT
                // For example, [21, 30] allows SDK 21 through 30, while [-21, -23] rejects SDK 21
                // through 23.
                if (minAndVer >= 0 && maxAndVer >= 0) {
                    if (sdkInt < minAndVer || sdkInt > maxAndVer) return false
                } else if (sdkInt >= -minAndVer && sdkInt <= -maxAndVer) return false
            }
            return true
        }
    }

    /**
     * Declared inner so getTitle and getSdecs can use the outer translate, which means an AdInfo
     * needs a ConfigInfo to be created.
     */
    inner class AdInfo {
        var weight = 1
        var pkg: String = ""
        @get:JvmName("getTitleMap")
        var title = mutableMapOf<String, String>()
        var desc = mutableMapOf<String, String>()
        var appId: String = ""
        var link: String? = ""
        var icon: String = ""
        var img: String = ""

        fun getTitle() = translate(title)
        fun getSdecs() = translate(desc)

        /**
         * Overwrites this object's fields from info and returns this, so a call can be chained
         * after construction.
         */
        fun copy(info: AdInfo): AdInfo {
            weight = info.weight
            pkg = info.pkg
            title = info.title
            desc = info.desc
            appId = info.appId
            link = info.link
            icon = info.icon
            img = info.img
            return this
        }

        /**
         * getIdentifier returns 0 when no matching raw resource exists, so only a bundled resource
         * makes the entry a video.
         */
        fun getType(context: Context) = if (getResId(context) > 0) TYPE_VIDEO else TYPE_IMAGE

        fun getVideoUri(context: Context): Uri {
            return Uri.parse("android.resource://${context.packageName}/${getResId(context)}")
        }

        /**
         * Dots in the package become underscores to form a valid resource name, so "com.a.b" is
         * looked up as raw "com_a_b".
         */
        private fun getResId(context: Context): Int {
            return context.resources.getIdentifier(
                pkg.replace(".", "_"), "raw", context.packageName
            )
        }
    }

    companion object {
        private const val CTRL_MAP_BRAND = "brand"
        private const val CTRL_MAP_COUNTRY = "country"
        private const val CTRL_MAP_MODEL = "model"

        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1


        private val VIDEO_PCK = arrayOf(
            "com.find.out.hidden.objects",
            "com.mind.quiz.brain.find",
        )
    }
}
