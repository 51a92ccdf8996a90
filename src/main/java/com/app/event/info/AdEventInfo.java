/*
 * Describes one ad analytics event: a fixed event name plus optional ad details, set directly or
 * through the nested Builder, which writes into a single instance. toBundle turns the filled
 * fields into an Android Bundle, keeping only non-empty strings, so a caller can hand the name and
 * the Bundle to an event logger. The mediation field starts from AppCore.getAdSdk() and can be
 * replaced later.
 */
package com.app.event.info;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.AppCore;

public class AdEventInfo {
    @Nullable
    public String sceneId;
    @Nullable
    public String adId;
    @Nullable
    public String adUnit;
    @Nullable
    public String adType;
    @Nullable
    public String adProvider;
    @Nullable
    public String adMediation;
    @Nullable
    public String flags;
    @NonNull
    public final String eventName;

    /**
     * adMediation is filled before any setter runs, so Builder.setAdMediation or a direct write
     * overrides this default, and a null or empty value from AppCore simply leaves the key out of
     * the Bundle.
     */
    public AdEventInfo(@NonNull String eventName) {
        adMediation = AppCore.getAdSdk();
        this.eventName = eventName;
    }

    /**
     * Each field is checked for null and for the empty string, so "" and null both drop the key
     * instead of writing an empty value; eventName is never put in the Bundle and has to be passed
     * alongside it.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (sceneId != null && !sceneId.isEmpty()) {
            bundle.putString("scene_id", sceneId);
        }
        if (adId != null && !adId.isEmpty()) {
            bundle.putString("ad_id", adId);
        }
        if (adType != null && !adType.isEmpty()) {
            bundle.putString("ad_type", adType);
        }
        if (adProvider != null && !adProvider.isEmpty()) {
            bundle.putString("ad_provider", adProvider);
        }
        if (adUnit != null && !adUnit.isEmpty()) {
            bundle.putString("ad_unit", adUnit);
        }
        if (flags != null && !flags.isEmpty()) {
            bundle.putString("flags", flags);
        }
        if (adMediation != null && !adMediation.isEmpty()) {
            bundle.putString("ad_mediation", adMediation);
        }
        return bundle;
    }

    /**
     * Every setter writes straight into the one AdEventInfo created in the constructor and returns
     * this, so calls can be chained in any order and a later call to the same setter wins.
     */
    public static class Builder {
        private final AdEventInfo adEventInfo;

        public Builder(@NonNull String eventName) {
            adEventInfo = new AdEventInfo(eventName);
        }

        /**
         * Returns the same object on every call, not a copy, so setters called after build still
         * change the instance already handed out.
         */
        public AdEventInfo build() {
            return adEventInfo;
        }

        public Builder setSceneId(String sceneId) {
            adEventInfo.sceneId = sceneId;
            return this;
        }

        public Builder setAdId(String adId) {
            adEventInfo.adId = adId;
            return this;
        }

        public Builder setAdUnit(String adUnit) {
            adEventInfo.adUnit = adUnit;
            return this;
        }

        public Builder setAdType(String adType) {
            adEventInfo.adType = adType;
            return this;
        }

        public Builder setAdProvider(String adProvider) {
            adEventInfo.adProvider = adProvider;
            return this;
        }

        /**
         * Shares the flags field with setFlags, so whichever of the two runs last decides the
         * value, for example setHasAd(true) then setFlags("x") leaves "x".
         */
        public Builder setHasAd(boolean hasAd) {
            return setFlags(hasAd ? "has_ad" : "no_ad");
        }

        public Builder setFlags(String flags) {
            adEventInfo.flags = flags;
            return this;
        }

        public Builder setAdMediation(String adMediation) {
            adEventInfo.adMediation = adMediation;
            return this;
        }
    }

}
