/*
 * Mutable record describing one ad: its type, placement code, platform, revenue currency and
 * amount, the requesting scene and the ad object itself. It has plain getters and setters, and
 * toString gives a JSON form.
 */
package com.app.ad.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.core.tools.GsonCache;
import com.google.gson.annotations.Expose;

import types.AdType;

public class AdInfo {
    /**
     * 广告类型
     */
    @AdType
    private String type;
    /**
     * 广告位
     */
    private String code;
    /**
     * 广告平台
     */
    private String platform;
    /**
     * 广告收益币种
     */
    private String revenueCurrencyCode;
    /**
     * 广告收益
     */
    private double revenuePrice = -1;
    /**
     * 请求页面信息
     */
    @Nullable
    private SceneInfo sceneInfo;
    /**
     * 广告对象
     */
    @Nullable
    @Expose
    private Object object;

    /**
     * 用于原生广告
     */
    private String nativeAdId;

    public String getCode() {
        return code;
    }

    /**
     * Null until an ad object has been attached through setObject.
     */
    @Nullable
    public Object getObject() {
        return object;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRevenueCurrencyCode() {
        return revenueCurrencyCode;
    }

    /**
     * Starts at -1 and keeps that value until setRevenuePrice is called.
     */
    public double getRevenuePrice() {
        return revenuePrice;
    }

    @Nullable
    public SceneInfo getSceneInfo() {
        return sceneInfo;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setObject(@Nullable Object object) {
        this.object = object;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRevenueCurrencyCode(String revenueCurrencyCode) {
        this.revenueCurrencyCode = revenueCurrencyCode;
    }

    public void setRevenuePrice(double revenuePrice) {
        this.revenuePrice = revenuePrice;
    }

    public void setSceneInfo(@Nullable SceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds the string by serializing this object to JSON with the shared Gson instance from
        // GsonCache, rather than listing fields by hand.
        return GsonCache.getGson().toJson(this);
    }
}
