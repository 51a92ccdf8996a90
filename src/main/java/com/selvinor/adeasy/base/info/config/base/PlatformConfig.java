/*
 * Base for every ad platform configuration: each subclass names the class that serves its ads,
 * while this class keeps the platform's group, weight and ordered list of ad slots. Slots enter
 * through addInnerParameter or addParameter, which stamp them with the platform's group. They are
 * read back by code or filtered by ad type, and the global merge-interstitial flag lets
 * interstitial video slots answer a plain interstitial request. The companion maps a platform key
 * string to handler class names by building a throwaway config of the matching subclass.
 */
package com.selvinor.adeasy.base.info.config.base;

import com.selvinor.adeasy.base.info.config.AdmobConfig;
import com.selvinor.adeasy.base.info.config.BaiduConfig;
import com.selvinor.adeasy.base.info.config.ByteDanceConfig;
import com.selvinor.adeasy.base.info.config.DangBeiConfig;
import com.selvinor.adeasy.base.info.config.FacebookConfig;
import com.selvinor.adeasy.base.info.config.GDTConfig;
import com.selvinor.adeasy.base.info.config.MIConfig;
import com.selvinor.adeasy.base.info.config.MintegralConfig;
import com.selvinor.adeasy.base.info.config.MintegralGpConfig;
import com.selvinor.adeasy.base.info.config.OMConfig;
import com.selvinor.adeasy.base.info.config.OPPOConfig;
import com.selvinor.adeasy.base.info.config.OneWayConfig;
import com.selvinor.adeasy.base.info.config.TopOnConfig;
import com.selvinor.adeasy.base.info.config.UnityConfig;
import com.selvinor.adeasy.base.info.config.VIVOConfig;
import com.selvinor.adeasy.base.info.config.YomobConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public abstract class PlatformConfig extends Weight {

    public static final Companion Companion = new Companion(null);
    /**
     * Setting key names for orientation and banner size, shared by all platforms through the
     * companion getters.
     */
    private static String PARAMETER_ORIENTATION = "orientation";
    private static String PARAMETER_BANNER_WIDTH = "width";
    private static String PARAMETER_BANNER_HEIGHT = "height";

    /**
     * These fields override the base group and weight, so a new config starts in group "gdt" with
     * weight 1 instead of the base "" and 0.
     */
    private String group = "gdt";
    private int weight = 1;
    /**
     * Kept in insertion order, which is the order findParameter searches and parameterValues
     * returns.
     */
    private final List<AdParameter> parameterList = new ArrayList<>();

    /**
     * The check is on the platform's weight, not the slot's: after initWeight(0), every call here
     * adds nothing. A kept slot gets weight 1 and the platform's current group.
     */
    public final PlatformConfig addInnerParameter(String code, String type) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(type, "type");
        if (getWeight() > 0) {
            AdParameter newParam = new AdParameter();
            newParam.setCode(code);
            newParam.setType(type);
            newParam.setWeight(1);
            newParam.setGroup(getGroup());
            this.parameterList.add(newParam);
        }
        return this;
    }

    /**
     * Here the slot's own weight decides, so a slot with weight 0 or less is dropped. A kept slot
     * has its group overwritten with this platform's group, and the same object is stored, not a
     * copy.
     */
    public final PlatformConfig addParameter(AdParameter parameter) {
        Intrinsics.checkNotNullParameter(parameter, "parameter");
        if (parameter.getWeight() > 0) {
            parameter.setGroup(getGroup());
            this.parameterList.add(parameter);
        }
        return this;
    }

    /**
     * A linear scan returns the first slot whose code equals the given one; a null code or no
     * match gives null.
     */
    public final AdParameter findParameter(String code) {
        if (code == null) {
            return null;
        }
        for (AdParameter p : this.parameterList) {
            if (Intrinsics.areEqual(p.getCode(), code)) {
                return p;
            }
        }
        return null;
    }

    public abstract String getClassName();

    public String getGroup() {
        return this.group;
    }

    /**
     * Subclasses that do not override this return an empty string.
     */
    public String getNativeClassName() {
        return "";
    }

    public int getWeight() {
        return this.weight;
    }

    /**
     * Chaining form of setWeight. addInnerParameter checks the weight set here at the moment a
     * slot is added, so call this before adding slots by code.
     */
    public final PlatformConfig initWeight(int weight) {
        setWeight(weight);
        return this;
    }

    /**
     * Returns the backing list itself, so edits through it change this config.
     */
    public final List<AdParameter> parameterValues() {
        return this.parameterList;
    }

    /**
     * Reads the merge flag once from the global AdConfig, then adds each slot, in list order, once
     * per matching entry of types. With merging on, types {"ins"} picks up slots typed "ins" and
     * "ins_video"; with it off, only "ins". A slot that matches two entries appears twice.
     */
    public final List<AdParameter> parameterValues(String... types) {
        Intrinsics.checkNotNullParameter(types, "types");
        boolean mergeInterstitial = AdConfig.Companion.getAdConfig().getBaseCtrl().isMergeInterstitial();
        List<AdParameter> list = new ArrayList<>();
        for (AdParameter group : parameterList) {
            for (String type : types) {
                if (Intrinsics.areEqual(group.getType(), type)
                        || (mergeInterstitial &&
                        Intrinsics.areEqual(group.getType(), "ins_video") &&
                        Intrinsics.areEqual(type, "ins"))) {
                    list.add(group);
                }
            }
        }
        return list;
    }

    public void setGroup(String group) {
        Intrinsics.checkNotNullParameter(group, "<set-?>");
        this.group = group;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Switches on exact, case-sensitive keys, and a null or unknown key gives null. Each hit
         * builds a new config just to read its class name.
         */
        public final String getClassName(String platform) {
            if (platform == null) {
                return null;
            }
            switch (platform) {
                case "omSdk":
                    return new OMConfig().getClassName();
                case "mi":
                    return new MIConfig().getClassName();
                case "gdt":
                    return new GDTConfig().getClassName();
                case "oppo":
                    return new OPPOConfig().getClassName();
                case "facebook":
                    return new FacebookConfig().getClassName();
                case "mintegral":
                    return new MintegralConfig().getClassName();
                case "vivo":
                    return new VIVOConfig().getClassName();
                case "adMob":
                    return new AdmobConfig().getClassName();
                case "yomob":
                    return new YomobConfig().getClassName();
                case "oneWay":
                    return new OneWayConfig().getClassName();
                case "unity":
                    return new UnityConfig().getClassName();
                case "baidu":
                    return new BaiduConfig().getClassName();
                case "mintegral_gp":
                    return new MintegralGpConfig().getClassName();
                case "byteDance":
                    return new ByteDanceConfig().getClassName();
                case "topOn":
                    return new TopOnConfig().getClassName();
                case "dangBei":
                    return new DangBeiConfig().getClassName();
            }
            return null;
        }

        /**
         * Uses the same key table as getClassName but returns each platform's native class name,
         * which may be the empty base default.
         */
        public final String getNativeClassName(String platform) {
            if (platform == null) {
                return null;
            }
            switch (platform) {
                case "omSdk":
                    return new OMConfig().getNativeClassName();
                case "mi":
                    return new MIConfig().getNativeClassName();
                case "gdt":
                    return new GDTConfig().getNativeClassName();
                case "oppo":
                    return new OPPOConfig().getNativeClassName();
                case "facebook":
                    return new FacebookConfig().getNativeClassName();
                case "mintegral":
                    return new MintegralConfig().getNativeClassName();
                case "vivo":
                    return new VIVOConfig().getNativeClassName();
                case "adMob":
                    return new AdmobConfig().getNativeClassName();
                case "yomob":
                    return new YomobConfig().getNativeClassName();
                case "oneWay":
                    return new OneWayConfig().getNativeClassName();
                case "unity":
                    return new UnityConfig().getNativeClassName();
                case "baidu":
                    return new BaiduConfig().getNativeClassName();
                case "mintegral_gp":
                    return new MintegralGpConfig().getNativeClassName();
                case "byteDance":
                    return new ByteDanceConfig().getNativeClassName();
                case "topOn":
                    return new TopOnConfig().getNativeClassName();
                case "dangBei":
                    return new DangBeiConfig().getNativeClassName();
            }
            return null;
        }

        public final String getPARAMETER_BANNER_HEIGHT() {
            return PlatformConfig.PARAMETER_BANNER_HEIGHT;
        }

        public final String getPARAMETER_BANNER_WIDTH() {
            return PlatformConfig.PARAMETER_BANNER_WIDTH;
        }

        public final String getPARAMETER_ORIENTATION() {
            return PlatformConfig.PARAMETER_ORIENTATION;
        }
    }
}
