/*
 * Holds an ad configuration tree of platforms, placements, native groups and keyed parameters, and
 * turns it into ADEasy config objects for the current device. Each conversion method walks its
 * list, filters every entry through check and hands each surviving result to a caller-supplied
 * callback or map. toADConfig and toNativeList also test the master switch and the top-level Ctrl
 * before anything else. check reads Build, the default Locale, ADEasy.channel and the package
 * manager on every call, so results reflect the device at call time rather than any cached state.
 */
package com.selvinor.adeasy.info

import android.content.Context
import android.os.Build
import com.selvinor.adeasy.ADEasy
import com.selvinor.adeasy.base.info.UserOpt
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.base.info.config.base.AdNative
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.info.ctrl.BannerCtrl
import com.selvinor.adeasy.base.info.ctrl.BaseCtrl
import com.selvinor.adeasy.base.info.ctrl.InsCtrl
import com.selvinor.adeasy.base.info.ctrl.NativeCtrl
import com.selvinor.adeasy.base.info.ctrl.SplashCtrl
import com.selvinor.adeasy.base.info.ctrl.VideoCtrl
import com.selvinor.adeasy.base.utils.ADGarriLinUtil
import com.selvinor.adeasy.base.utils.ADEasyTools
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.abs

class OLConfig {

    val userOpt: UserOpt? = null

    /**
     * Master switch: when false, toADConfig and toNativeList return false without visiting any
     * entry; toParameterMap does not read it.
     */
    private var adSwitch: Boolean = true
    /**
     * Platforms converted in array order by toADConfig, each yielding at most one PlatformConfig.
     */
    private var ads: Array<ADPlatform> = emptyArray()

    /**
     * Top-level gate for toADConfig and toNativeList; null means no gate.
     */
    private var adCtrl: Ctrl? = null
    /**
     * Maps a parameter key to its candidate values in priority order; insertion order of keys is
     * kept in toParameterMap's result.
     */
    private val parameterMap: LinkedHashMap<String, List<Parameter>> = LinkedHashMap()

    val insCtrl: InsCtrl = InsCtrl()
    val videoCtrl: VideoCtrl = VideoCtrl()
    val bannerCtrl: BannerCtrl = BannerCtrl()
    val splashCtrl: SplashCtrl = SplashCtrl()
    val baseCtrl : BaseCtrl = BaseCtrl()
    val nativeCtrl: NativeCtrl = NativeCtrl()

    /**
     * Native groups read by toNativeList in list order.
     */
    private val nativeList: ArrayList<Native> = ArrayList()

    /**
     * One ad network account: group selects which AdConfig factory toAppConfig calls and which of
     * appId, appKey and appToken must be non-empty.
     */
    inner class ADPlatform {
        var group: String? = null
        // Passed to initWeight; zero or less drops the platform before any factory is called.
        var weight: Int = 1
        var appId: String? = null
        var appKey: String? = null
        var appToken: String? = null
        var ctrl: Ctrl? = null
        var placements: Array<Placement> = emptyArray()

        // Copied field by field into an AdParameter; weight zero or less or a failing ctrl skips
        // it.
        inner class Placement {
            var code: String = ""
            var name: String? = null
            var type: String = "video"
            var weight: Int = 1
            var parameter: Map<String, String>? = null
            var ctrl: Ctrl? = null
        }
    }

    inner class Parameter {
        var value: String? = null
        var ctrl: Ctrl? = null
    }

    /**
     * toNativeList skips a group whose tag is null or empty or whose weight is negative, and emits
     * it only when at least one placement survives.
     */
    inner class Native {
        var name: String? = null
        var tag: String? = "Any"
        var weight: Int = 1
        val ctrl: Ctrl? = null
        val parameterList: ArrayList<Placement> = ArrayList()
        fun addParameter(parameter: Placement) {
            parameterList.add(parameter)
        }

        inner class Placement {
            var code: String = ""
            var name: String? = null
            /**
             * Resolved through PlatformConfig.getNativeClassName; the placement is skipped when no
             * class name comes back or that class is not present.
             */
            var group: String? = "gdt"
            var type: String = "video"
            var weight: Int = 1
            var parameter: Map<String, String>? = null
            var ctrl: Ctrl? = null
        }
    }

    /**
     * Device filter evaluated by check; map keys are brand, country, model or channel, and any
     * other key passes both map checks.
     */
    inner class Ctrl {
        val whiteMap: Map<String, Array<String>> = LinkedHashMap()
        val blackMap: Map<String, Array<String>> = LinkedHashMap()
        /**
         * Inclusive [min, max] versionCode range; [-1, -1] leaves the app version unchecked.
         */
        val appVer = IntArray(2) { -1 }
        /**
         * Inclusive [min, max] SDK_INT range; negative bounds reject the range of their absolute
         * values.
         */
        val androidVer = IntArray(2) { -1 }
    }

    companion object {
        private const val CTRL_MAP_BRAND = "brand"
        private const val CTRL_MAP_COUNTRY = "country"
        private const val CTRL_MAP_MODEL = "model"
        private const val CTRL_MAP_CHANNEL = "channel"
    }

    /**
     * 总开关和配置控制
     */
    @Throws
    private fun check(ctrl: Ctrl, context: Context): Boolean {
        // Every white-list key must match the device; the first miss rejects the whole Ctrl.
        if (!ctrl.whiteMap.isNullOrEmpty()) {
            for (key in ctrl.whiteMap.keys) {
                val map = ctrl.whiteMap[key]
                if (map != null) {
                    if (!ctrlCheckWhileMap(key, map)) {
                        return false
                    }
                }
            }
        }
        // Any black-list hit rejects the Ctrl.
        if (!ctrl.blackMap.isNullOrEmpty()) {
            for (key in ctrl.blackMap.keys) {
                val map = ctrl.blackMap[key]
                if (map != null) {
                    if (!ctrlCheckBlackMap(key, map)) {
                        return false
                    }
                }
            }
        }
        if (ctrl.appVer != null && ctrl.appVer.isNotEmpty() && !(ctrl.appVer[0] == -1 && ctrl.appVer[1] == -1)) {
            val packageInfo = with(context.packageManager){ getPackageInfo(context.packageName,0) }
            val min = ctrl.appVer[0]
            val max = ctrl.appVer[1]

            //exclude
            if (min < 0 || max < 0) {
                // A negative bound turns the range into an exclusion: the absolute values give the
                // range and versions inside it are rejected. For example, [-10, -20] rejects
                // versionCode 10 through 20, while [10, 20] accepts only 10 through 20. The
                // default [-1, -1] means unset and skips this check.
                if (packageInfo.versionCode >= abs(min) && packageInfo.versionCode <= abs(max)) {
                    return false
                }
            }else {
                // Positive bounds are inclusive: [10, 20] accepts versionCode 10 and 20.
                if (packageInfo.versionCode < min || packageInfo.versionCode > max) {
                    return false
                }
            }
        }
        if (ctrl.androidVer != null && ctrl.androidVer.isNotEmpty()) {
            val min = ctrl.androidVer[0]
            val max = ctrl.androidVer[1]

            val verInt: Int = Build.VERSION.SDK_INT

            // For example [-21, -23] rejects SDK 21 through 23, while [21, 30] accepts only SDK 21
            // through 30.
            if (min < 0 || max < 0) {
                if (verInt >= -min && verInt <= -max) {
                    return false
                }
            } else {
                if (verInt < min || verInt > max)  {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns false when the device's value for key is not listed. Brand is compared with
     * Build.MANUFACTURER here, while ctrlCheckBlackMap compares with Build.BRAND. A null
     * ADEasy.channel never appears in the array, so a channel white list then rejects.
     */
    private fun ctrlCheckWhileMap(key: String, map: Array<String>): Boolean {
        val locale = Locale.getDefault()
        val country: String = locale.country
        val brand : String = Build.MANUFACTURER
        val model: String = Build.MODEL
        val channel: String? = ADEasy.channel
        ADGarriLinUtil.i("country:" + country + ",brand:" + brand + ",model:" + model +",channel:"+channel)
        when(key) {
            CTRL_MAP_BRAND -> {
                if (!map.contains(brand)) {
                    return false
                }
            }
            CTRL_MAP_MODEL -> if (!map.contains(model)) return false
            CTRL_MAP_CHANNEL -> if (!map.contains(channel)) return false
            CTRL_MAP_COUNTRY -> if (!map.contains(country)) return false
        }
        return true
    }

    /**
     * Returns false when the device's value for key appears in the list.
     */
    private fun ctrlCheckBlackMap(key: String, map: Array<String>): Boolean {
        when(key) {
            CTRL_MAP_BRAND -> {
                if (map.contains(Build.BRAND)) {
                    return false
                }
            }
            CTRL_MAP_MODEL -> {
                if (map.contains(Build.MODEL)) {
                    return false
                }
            }
            CTRL_MAP_CHANNEL -> {
                if (map.contains(ADEasy.channel)) {
                    return false
                }
            }
            CTRL_MAP_COUNTRY -> {
                val locale = Locale.getDefault()
                val country = locale.country
                if (map.contains(country)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Calls the factory only when id is non-empty; otherwise returns null so the platform is
     * dropped. The non-empty default id lets a factory that needs no id, as for huaWei, always
     * run.
     */
    private fun createCheck(id: String? = "abc", function: (id: String) -> PlatformConfig): PlatformConfig? {
        if (id.isNullOrEmpty()) {
            return null
        }
        return function(id)
    }

    /**
     * Two-value form: both id and key must be non-empty or the result is null.
     */
    private fun createCheck(
        id: String?,
        key: String?,
        function: (id: String, key: String) -> PlatformConfig
    ): PlatformConfig? {
        if (id.isNullOrEmpty() || key.isNullOrEmpty()) {
            return null
        }
        return function(id, key)
    }

    /**
     * Returns null when the platform's ctrl fails, its weight is zero or less, its group matches
     * no branch, or a required id or key is empty.
     */
    private fun toAppConfig(platform: ADPlatform, context: Context): PlatformConfig? {

        if (platform.ctrl != null && !check(platform.ctrl!!, context)) {
            return null
        }

        if (platform.weight <= 0) return null

        var appConfig: PlatformConfig? = null
        // Group names are matched exactly, case included; adMob and facebook are built without any
        // id.
        when (platform.group) {
            "oneWay" -> {
                appConfig = createCheck(platform.appId) { id -> AdConfig.createOneWay(id) }
            }
            "huaWei" -> {
                appConfig = createCheck (function = { AdConfig.createHuawei() })
            }
            "mintegral_gp" -> {
                appConfig = createCheck(platform.appId, platform.appKey) { id, key ->
                    AdConfig.createMintegralGp(id, key)
                }
            }
            "vungle" -> {
                appConfig = createCheck(platform.appId) { id -> AdConfig.createVungle(id) }
            }
            "mi" -> {
                appConfig = createCheck(platform.appId) { id -> AdConfig.createMI(id) }
            }
            "gdt" -> {
                appConfig = createCheck(platform.appId) { id -> AdConfig.createGDT(id, 0) }
            }
            "oppo" -> {
                appConfig = createCheck(platform.appId) { id -> AdConfig.createOPPO(id) }
            }
            "vivo" -> {
                appConfig = createCheck(platform.appId) { id -> AdConfig.createVIVO(id) }
            }
            "adMob" -> {
                appConfig = AdConfig.createAdmob()
            }
            "byteDance" -> {
                appConfig = createCheck(platform.appId) { id ->
                    AdConfig.createByteDance(id)
                }
            }
            "baidu" -> {
                appConfig = createCheck(platform.appId) { id -> AdConfig.createBaidu(id) }
            }
            "omSdk" -> {
                // omSdk takes its single value from appKey, not appId.
                appConfig = createCheck(platform.appKey) { id -> AdConfig.createOMSdk(id) }
            }
            "topOn" -> {
                appConfig = createCheck(platform.appId, platform.appKey) { id, key ->
                    AdConfig.createTopOn(id, key)
                }
            }
            "unity" -> {
                appConfig = createCheck(platform.appId) { id -> AdConfig.createUnity(id) }
            }
            "yomob" -> {
                appConfig = createCheck(platform.appId) { id -> AdConfig.createYomob(id, null) }
            }
            "facebook" -> {
                appConfig = AdConfig.createFacebook()
            }
            "mintegral" -> {
                appConfig = createCheck(platform.appId, platform.appKey) { id, key ->
                    AdConfig.createMintegral(id, key)
                }
            }
            "dangBei" -> {
                // dangBei needs appKey and appToken rather than appId.
                appConfig = createCheck(platform.appKey, platform.appToken) { appKey, appToken ->
                    AdConfig.createDangBei(appKey, appToken)
                }
            }
            else -> {
            }
        }
        // A null from the switch returns here, before any placement is read.
        val config = appConfig?.initWeight(platform.weight) ?: return null
        // Placements are added in array order; a platform whose placements are all skipped still
        // returns its config.
        for (pmt in platform.placements) {
            if (pmt.weight <= 0) continue
            if (pmt.ctrl != null && !check(pmt.ctrl!!, context)) {
                continue
            }
            val parameter = AdParameter()
            parameter.code = pmt.code
            parameter.parameter = pmt.parameter
            parameter.type = pmt.type
            parameter.name = pmt.name
            parameter.weight = pmt.weight
            // group is non-null here, since a null group matches no branch and returned null
            // above.
            parameter.group = platform.group!!
            config.addParameter(parameter)
        }

        return config
    }

    /**
     * Invokes function once per platform that yields a config, in ads order, and returns whether
     * any did; returns false with no callback when the switch is off or adCtrl fails.
     */
    fun toADConfig(context : Context, function: (PlatformConfig) -> Unit) : Boolean {
        if (!adSwitch) return false
        if (adCtrl != null && !check(adCtrl!!, context)) {
            return false
        }
        var hasADConfig = false
        for (item0 in ads) {
            val temp0 : PlatformConfig? = toAppConfig(item0, context)
            if (temp0 != null) {
                function.invoke(temp0)
                hasADConfig = true
            }
        }
        return hasADConfig
    }

    /**
     * Invokes function once per native group that keeps at least one placement and returns whether
     * any was emitted; the switch and adCtrl gate it as in toADConfig.
     */
    fun toNativeList(context : Context, function: (AdNative) -> Unit) : Boolean {
        if (!adSwitch) return false
        if (adCtrl != null && !check(adCtrl!!, context)) {
            return false
        }
        var hasADShow = false
        for (nativeEntity in nativeList) {
            val tag = nativeEntity.tag

            // Unlike platforms, a weight of 0 passes here; only negative weights are skipped.
            if (tag.isNullOrEmpty() ||
                nativeEntity.weight < 0 ||
                (nativeEntity.ctrl != null && !check(nativeEntity.ctrl!!,context))
            ) continue

            val nativeTemp = AdNative()
            nativeTemp.name = nativeEntity.name
            // tag was checked non-empty above, so the assertion holds.
            nativeTemp.tag = nativeEntity.tag!!
            nativeTemp.weight = nativeEntity.weight

            for (placement in nativeEntity.parameterList) {
                val className =
                    PlatformConfig.getNativeClassName(placement.group)

                // This class lookup runs before the weight and ctrl checks, so a missing class is
                // logged even for placements those checks would skip.
                if (className.isNullOrEmpty() || !ADEasyTools.containsClass(className)) {
                    ADGarriLinUtil.i("[addNative] class not contains : "+placement.group + " : " + className)
                    continue
                }

                if (placement.weight < 0 || placement.group.isNullOrEmpty()) continue
                if (placement.ctrl != null && !check(placement.ctrl!!,context)) {
                    continue
                }
                // Native placements are not given a name, unlike platform placements in
                // toAppConfig.
                val parameter = AdParameter()
                parameter.code = placement.code
                parameter.group = placement.group!!
                parameter.weight = placement.weight
                parameter.type = placement.type
                parameter.parameter = placement.parameter
                nativeTemp.addParameter(parameter)
            }
            // Groups with no surviving placement are not passed to function and do not count
            // toward the result.
            if (nativeTemp.parameterList.size > 0) {
                function.invoke(nativeTemp)
                hasADShow = true
            }
        }
        return hasADShow
    }

    /**
     * Resolves each key to the value of its first candidate that has no ctrl or passes it. For
     * candidates [A with failing ctrl, B without ctrl, C], the key maps to B and C is never
     * checked. A key whose candidates are missing or all fail is left out of the result.
     */
    fun toParameterMap(context: Context) : Map<String, OLParameter> {
        val map = LinkedHashMap<String, OLParameter>()
        for (key in parameterMap.keys) {
            val list = parameterMap[key]
            if (list.isNullOrEmpty()) continue

            for (pm in list) {
                if (pm.ctrl != null && !check(pm.ctrl!!, context)) continue
                // The value may be null; the entry is still added and ends the search for this
                // key.
                map[key] = OLParameter(pm.value)
                break
            }
        }
        return map
    }

}
