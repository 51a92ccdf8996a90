/*
 * Holds the ad setup: each platform config registered with putAppConfig is stored under its group
 * key, and its parameter entries are added to one flat list with each weight multiplied by the
 * platform's weight. allParameter reads that list by ad type, optionally folding "ins_video" into
 * "ins", and getNative filters the native entries by tag. The companion's factories build each
 * platform config with a fixed group string, and the to...Config casts read the map with those
 * same strings, so a platform must be registered under its factory's group to be found.
 * getAdConfig hands out one shared instance.
 */
package com.selvinor.adeasy.base.info.config.base

import com.selvinor.adeasy.base.info.UserOpt
import com.selvinor.adeasy.base.info.config.AdmobConfig
import com.selvinor.adeasy.base.info.config.BaiduConfig
import com.selvinor.adeasy.base.info.config.ByteDanceConfig
import com.selvinor.adeasy.base.info.config.DangBeiConfig
import com.selvinor.adeasy.base.info.config.FacebookConfig
import com.selvinor.adeasy.base.info.config.GDTConfig
import com.selvinor.adeasy.base.info.config.HuaweiConfig
import com.selvinor.adeasy.base.info.config.MIConfig
import com.selvinor.adeasy.base.info.config.MintegralConfig
import com.selvinor.adeasy.base.info.config.MintegralGpConfig
import com.selvinor.adeasy.base.info.config.OMConfig
import com.selvinor.adeasy.base.info.config.OPPOConfig
import com.selvinor.adeasy.base.info.config.OneWayConfig
import com.selvinor.adeasy.base.info.config.TopOnConfig
import com.selvinor.adeasy.base.info.config.UnityConfig
import com.selvinor.adeasy.base.info.config.VIVOConfig
import com.selvinor.adeasy.base.info.config.VungleConfig
import com.selvinor.adeasy.base.info.config.YomobConfig
import com.selvinor.adeasy.base.info.ctrl.BannerCtrl
import com.selvinor.adeasy.base.info.ctrl.BaseCtrl
import com.selvinor.adeasy.base.info.ctrl.InsCtrl
import com.selvinor.adeasy.base.info.ctrl.NativeCtrl
import com.selvinor.adeasy.base.info.ctrl.SplashCtrl
import com.selvinor.adeasy.base.info.ctrl.VideoCtrl

class AdConfig {

    var isDebug = false
    /**
     * Keyed by the group argument of putAppConfig. Putting the same group again replaces the map
     * entry, but the earlier parameters stay in adParameterList.
     */
    val adAppConfigMap = mutableMapOf<String, PlatformConfig>()
    /**
     * Every registered platform's parameters in registration order, with weights already scaled by
     * putAppConfig.
     */
    val adParameterList = mutableListOf<AdParameter>()
    var channel = ""
    var insCtrl = InsCtrl()
    var videoCtrl = VideoCtrl()
    var bannerCtrl = BannerCtrl()
    var splashCtrl = SplashCtrl()
    var baseCtrl = BaseCtrl()
    var userOpt = UserOpt()
    var nativeCtrl = NativeCtrl()
    /**
     * getNative filters this list by tag.
     */
    val nativeList = mutableListOf<AdNative>()

    /**
     * mutableMapOf keeps insertion order, so platforms are visited in the order they were first
     * put.
     */
    fun allAppConfig(function: (PlatformConfig) -> Unit) {
        adAppConfigMap.forEach {
            function(it.value)
        }
    }

    /**
     * Builds a new list each call and keeps list order. The merge flag is read once before the
     * loop. Example: with merging on, type "ins" returns both "ins" and "ins_video" entries, while
     * asking for "ins_video" still returns only those entries; with merging off, "ins" returns
     * only "ins" entries.
     */
    fun allParameter(type: String): List<AdParameter> {
        val allList: MutableList<AdParameter> = mutableListOf()
        val mergeInterstitial = baseCtrl.isMergeInterstitial
        adParameterList.forEach {
            // with merging on, interstitial video entries also count as interstitials
            if (it.type == type ||
                (mergeInterstitial && it.type == "ins_video" && type == "ins")) {
                allList.add(it)
            }
        }
        return allList
    }

    /**
     * The map's values are non-null, so this returns the same as a plain lookup: the config, or
     * null for an unknown group.
     */
    fun getAppConfig(group: String): PlatformConfig? {
        if (adAppConfigMap.containsKey(group)) {
            return adAppConfigMap[group]
        }
        return null
    }

    /**
     * A null tag returns every native entry; otherwise only exact tag matches are kept, in list
     * order, in a new list.
     */
    fun getNative(tag: String?): List<AdNative> {
        val allList: MutableList<AdNative> = mutableListOf()
        nativeList.forEach {
            if (tag == null || it.tag == tag) {
                allList.add(it)
            }
        }
        return allList
    }

    /**
     * Each parameter's weight is multiplied in place before it is added. Example: a platform
     * weight of 2 and an item weight of 3 leave the item at 6 in adParameterList. Parameters are
     * appended, never deduplicated.
     */
    fun putAppConfig(group: String, appConfig: PlatformConfig) {
        adAppConfigMap[group] = appConfig
        val groupList = appConfig.parameterValues()
        for (item in groupList) {
            item.weight *= appConfig.weight
            adParameterList.add(item)
        }
    }

    /**
     * Each to...Config method casts the entry for a fixed key. It throws if the key was never put
     * or holds another config type, so call these only after the matching putAppConfig.
     */
    fun toBaiduConfig(): BaiduConfig {
        return adAppConfigMap["baidu"] as BaiduConfig
    }

    fun toByteDanceConfig(): ByteDanceConfig {
        return adAppConfigMap["byteDance"] as ByteDanceConfig
    }

    fun toDangBeiConfig(): DangBeiConfig {
        return adAppConfigMap["dangBei"] as DangBeiConfig
    }

    fun toFacebookConfig(): FacebookConfig {
        return adAppConfigMap["facebook"] as FacebookConfig
    }

    fun toGDTConfig(): GDTConfig {
        return adAppConfigMap["gdt"] as GDTConfig
    }

    fun toHuaweiConfig(): HuaweiConfig {
        // The key is "huaWei" with this exact casing, matching createHuawei.
        return adAppConfigMap["huaWei"] as HuaweiConfig
    }

    fun toMIConfig(): MIConfig {
        return adAppConfigMap["mi"] as MIConfig
    }

    fun toMintegralConfig(): MintegralConfig {
        return adAppConfigMap["mintegral"] as MintegralConfig
    }

    fun toMintegralGpConfig(): MintegralGpConfig {
        return adAppConfigMap["mintegral_gp"] as MintegralGpConfig
    }

    /**
     * The key is "adMob", the group set by createAdmob.
     */
    fun toMobConfig(): AdmobConfig {
        return adAppConfigMap["adMob"] as AdmobConfig
    }

    fun toOPPOConfig(): OPPOConfig {
        return adAppConfigMap["oppo"] as OPPOConfig
    }

    fun toOmSDKConfig(): OMConfig {
        return adAppConfigMap["omSdk"] as OMConfig
    }

    fun toOneWayConfig(): OneWayConfig {
        return adAppConfigMap["oneWay"] as OneWayConfig
    }

    fun toTopOnConfig(): TopOnConfig {
        return adAppConfigMap["topOn"] as TopOnConfig
    }

    fun toUnityConfig(): UnityConfig {
        return adAppConfigMap["unity"] as UnityConfig
    }

    fun toVIVOConfig(): VIVOConfig {
        return adAppConfigMap["vivo"] as VIVOConfig
    }

    fun toVungleConfig(): VungleConfig {
        return adAppConfigMap["vungle"] as VungleConfig
    }

    fun toYomobConfig(): YomobConfig {
        return adAppConfigMap["yomob"] as YomobConfig
    }

    companion object {

        /**
         * Created when the companion is initialised and returned unchanged by getAdConfig, so
         * every caller shares its maps, lists and ctrl objects.
         */
        private val adConfig = AdConfig()

        @JvmStatic
        fun createAdmob(): AdmobConfig {
            return AdmobConfig().apply {
                group = "adMob"
            }
        }

        @JvmStatic
        fun createBaidu(appId: String): BaiduConfig {
            return BaiduConfig().apply {
                this.appId = appId
                group = "baidu"
            }
        }

        @JvmStatic
        fun createByteDance(appId: String): ByteDanceConfig {
            return ByteDanceConfig().apply {
                this.appId = appId
                group = "byteDance"
            }
        }

        /**
         * Unlike the appId-based factories, this one stores a key and secret pair.
         */
        @JvmStatic
        fun createDangBei(appKey: String, appSecret: String): DangBeiConfig {
            return DangBeiConfig().apply {
                group = "dangBei"
                this.appKey = appKey
                this.appSecret = appSecret
            }
        }

        @JvmStatic
        fun createFacebook(): FacebookConfig {
            return FacebookConfig().apply {
                group = "facebook"
            }
        }

        /**
         * The channel id is an Int here, while createYomob takes a nullable String channel.
         */
        @JvmStatic
        fun createGDT(appId: String, channelId: Int): GDTConfig {
            return GDTConfig().apply {
                this.appId = appId
                this.channelId = channelId
                group = "gdt"
            }
        }

        @JvmStatic
        fun createHuawei(): HuaweiConfig {
            return HuaweiConfig().apply {
                group = "huaWei"
            }
        }

        @JvmStatic
        fun createMI(appId: String): MIConfig {
            return MIConfig().apply {
                this.appId = appId
                group = "mi"
            }
        }

        @JvmStatic
        fun createMintegral(appId: String, appKey: String): MintegralConfig {
            return MintegralConfig().apply {
                this.appId = appId
                this.appKey = appKey
                group = "mintegral"
            }
        }

        /**
         * It uses the group "mintegral_gp", separate from "mintegral", so both configs can be
         * registered side by side.
         */
        @JvmStatic
        fun createMintegralGp(appId: String, appKey: String): MintegralGpConfig {
            return MintegralGpConfig().apply {
                this.appId = appId
                this.appKey = appKey
                group = "mintegral_gp"
            }
        }

        @JvmStatic
        fun createOMSdk(appKey: String): OMConfig {
            return OMConfig().apply {
                group = "omSdk"
                this.appKey = appKey
            }
        }

        @JvmStatic
        fun createOPPO(appId: String): OPPOConfig {
            return OPPOConfig().apply {
                this.appId = appId
                group = "oppo"
            }
        }

        @JvmStatic
        fun createOneWay(appId: String): OneWayConfig {
            return OneWayConfig().apply {
                this.appId = appId
                group = "oneWay"
            }
        }

        @JvmStatic
        fun createTopOn(appId: String, appKey: String): TopOnConfig {
            return TopOnConfig().apply {
                group = "topOn"
                this.appId = appId
                this.appKey = appKey
            }
        }

        @JvmStatic
        fun createUnity(appId: String): UnityConfig {
            return UnityConfig().apply {
                this.appId = appId
                group = "unity"
            }
        }

        /**
         * VIVO is identified by a media id rather than an app id.
         */
        @JvmStatic
        fun createVIVO(mediaID: String): VIVOConfig {
            return VIVOConfig().apply {
                this.mediaID = mediaID
                group = "vivo"
            }
        }

        @JvmStatic
        fun createVungle(appId: String): VungleConfig {
            return VungleConfig().apply {
                this.appId = appId
                group = "vungle"
            }
        }

        /**
         * The channel may be null and is stored on the YomobConfig as given. It is separate from
         * AdConfig.channel, which defaults to an empty string.
         */
        @JvmStatic
        fun createYomob(appId: String, channel: String?): YomobConfig {
            return YomobConfig().apply {
                this.appId = appId
                this.channel = channel
                group = "yomob"
            }
        }

        /**
         * It returns the same instance on every call, so all configuration goes into one shared
         * object.
         */
        @JvmStatic
        fun getAdConfig(): AdConfig {
            return adConfig
        }
    }
}
