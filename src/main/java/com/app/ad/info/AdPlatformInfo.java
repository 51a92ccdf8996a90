/*
 * Describes one ad platform: a platform identifier string and the ad units registered under it.
 * Each static factory returns an empty instance with the identifier preset. addAdUnit appends a
 * new unit and returns it, so the caller can go on to fill in its code or parameters.
 */
package com.app.ad.info;

import androidx.annotation.NonNull;

import types.AdType;

import java.util.ArrayList;
import java.util.List;

public class AdPlatformInfo {

    /**
     * 平台id
     */
    public String platform = "empty";

    /**
     * Units keep insertion order, and adding the same type twice keeps both entries.
     */
    private final List<AdUnit> unitList;

    public AdPlatformInfo() {
        unitList = new ArrayList<>();
    }

    /**
     * Leaves code at the AdUnit default of an empty string.
     */
    public AdUnit addAdUnit(@AdType String type) {
        AdUnit unit = new AdUnit();
        unit.type = type;
        unitList.add(unit);
        return unit;
    }

    public AdUnit addAdUnit(@AdType String type, @NonNull String code) {
        AdUnit unit = new AdUnit();
        unit.type = type;
        unit.code = code;
        unitList.add(unit);
        return unit;
    }

    public static AdPlatformInfo toHuawei() {
        AdPlatformInfo adPlatformInfo = new AdPlatformInfo();
        adPlatformInfo.platform = "huawei";
        return adPlatformInfo;
    }

    public static AdPlatformInfo toMax() {
        AdPlatformInfo adPlatformInfo = new AdPlatformInfo();
        adPlatformInfo.platform = "max";
        return adPlatformInfo;
    }

    public static AdPlatformInfo toMi() {
        AdPlatformInfo adPlatformInfo = new AdPlatformInfo();
        adPlatformInfo.platform = "mi";
        return adPlatformInfo;
    }

    public static AdPlatformInfo toOppo() {
        AdPlatformInfo adPlatformInfo = new AdPlatformInfo();
        adPlatformInfo.platform = "oppo";
        return adPlatformInfo;
    }

    public static AdPlatformInfo toQixun() {
        AdPlatformInfo adPlatformInfo = new AdPlatformInfo();
        adPlatformInfo.platform = "qixun";
        return adPlatformInfo;
    }

    public static AdPlatformInfo toTopOn() {
        AdPlatformInfo adPlatformInfo = new AdPlatformInfo();
        adPlatformInfo.platform = "topOn";
        return adPlatformInfo;
    }

    public static AdPlatformInfo toVivo() {
        AdPlatformInfo adPlatformInfo = new AdPlatformInfo();
        adPlatformInfo.platform = "vivo";
        return adPlatformInfo;
    }

    /**
     * Returns the live list, so changes made through it show up in this object.
     */
    public List<AdUnit> allUnit() {
        return unitList;
    }
}
