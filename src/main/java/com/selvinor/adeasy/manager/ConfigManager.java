/*
 * Gives chainable setters over the ad control settings held in one AdConfig. Each getter reads one
 * control object from the config (BannerCtrl, BaseCtrl, InsCtrl, SplashCtrl or VideoCtrl) and
 * wraps it in a small inner manager. Each setter on that manager forwards a single value to the
 * control object and returns the same manager, so several settings can be chained in one
 * expression. The managers keep no state besides the control reference, so every change is written
 * to whatever object the AdConfig getter returned.
 */
package com.selvinor.adeasy.manager;

import androidx.annotation.Keep;

import com.selvinor.adeasy.base.info.config.base.AdConfig;
import com.selvinor.adeasy.base.info.ctrl.BannerCtrl;
import com.selvinor.adeasy.base.info.ctrl.BaseCtrl;
import com.selvinor.adeasy.base.info.ctrl.InsCtrl;
import com.selvinor.adeasy.base.info.ctrl.NativeCtrl;
import com.selvinor.adeasy.base.info.ctrl.SplashCtrl;
import com.selvinor.adeasy.base.info.ctrl.VideoCtrl;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ConfigManager {
    /**
     * Set once in the constructor and never replaced, so all managers created by one ConfigManager
     * read from the same config.
     */
    private final AdConfig adCtrlConfig;

    /**
     * Rejects a null config by throwing through the Kotlin intrinsic check, which lets the getters
     * dereference the field without further checks.
     */
    public ConfigManager(AdConfig adCtrlConfig) {
        Intrinsics.checkNotNullParameter(adCtrlConfig, "adCtrlConfig");
        this.adCtrlConfig = adCtrlConfig;
    }

    /**
     * Each call builds a new wrapper around the banner control the config returns now. Wrappers
     * hold only that reference, so they need not be cached. The other four getters below follow
     * the same pattern.
     */
    @Keep
    public final BannerCtrlManager getBannerCtrlManager() {
        return new BannerCtrlManager(adCtrlConfig.getBannerCtrl());
    }

    @Keep
    public final BaseCtrlManager getBaseCtrlManager() {
        return new BaseCtrlManager(adCtrlConfig.getBaseCtrl());
    }

    @Keep
    public final InsCtrlManager getInsCtrlManager() {
        return new InsCtrlManager(adCtrlConfig.getInsCtrl());
    }

    @Keep
    public final SplashCtrlManager getSplashCtrlManager() {
        return new SplashCtrlManager(adCtrlConfig.getSplashCtrl());
    }

    @Keep
    public final VideoCtrlManager getVideoCtrlManager() {
        return new VideoCtrlManager(adCtrlConfig.getVideoCtrl());
    }

    /**
     * An inner (non-static) class, so it can only be constructed through an enclosing
     * ConfigManager instance, which is what the getters above do.
     */
    @Keep
    public final class BannerCtrlManager {
        private final BannerCtrl ctrl;

        public BannerCtrlManager(BannerCtrl ctrl) {
            Intrinsics.checkNotNullParameter(ctrl, "ctrl");
            this.ctrl = ctrl;
        }

        /**
         * Like every setter in these managers, this passes the value through unchanged and returns
         * this. No range or sign check happens at this level.
         */
        public final BannerCtrlManager setAutoShow(boolean autoShow) {
            ctrl.setAutoShow(autoShow);
            return this;
        }

        public final BannerCtrlManager setMaxFill(int i) {
            ctrl.setMaxFill(i);
            return this;
        }

        public final BannerCtrlManager setRefreshTime(int refreshTime) {
            ctrl.setRefreshTime(refreshTime);
            return this;
        }

        public final BannerCtrlManager setSwitch(boolean z) {
            ctrl.setSwitch(z);
            return this;
        }
    }

    /**
     * Wraps a BaseCtrl with two setters.
     */
    @Keep
    public final class BaseCtrlManager {
        private final BaseCtrl ctrl;

        public BaseCtrlManager(BaseCtrl ctrl) {
            Intrinsics.checkNotNullParameter(ctrl, "ctrl");
            this.ctrl = ctrl;
        }

        /**
         * Forwards to the control's setMergeInterstitial, whose name differs from this setter's.
         */
        public final BaseCtrlManager setIsMergeInterstitial(boolean isMergeInterstitial) {
            ctrl.setMergeInterstitial(isMergeInterstitial);
            return this;
        }

        public final BaseCtrlManager setMaxErrorNum(int i) {
            ctrl.setMaxErrorNum(i);
            return this;
        }
    }

    /**
     * Wraps an InsCtrl; with five setters it has the most of the six managers in this class.
     */
    @Keep
    public final class InsCtrlManager {
        private final InsCtrl ctrl;

        public InsCtrlManager(InsCtrl ctrl) {
            Intrinsics.checkNotNullParameter(ctrl, "ctrl");
            this.ctrl = ctrl;
        }

        public final InsCtrlManager setAutoShow(boolean autoShow) {
            ctrl.setAutoShow(autoShow);
            return this;
        }

        /**
         * Forwards to setIntTime on the control, so callers use the longer name here.
         */
        public final InsCtrlManager setIntervalTime(int i) {
            ctrl.setIntTime(i);
            return this;
        }

        public final InsCtrlManager setMaxFill(int i) {
            ctrl.setMaxFill(i);
            return this;
        }

        public final InsCtrlManager setOffset(int i) {
            ctrl.setOffset(i);
            return this;
        }

        public final InsCtrlManager setSwitch(boolean z) {
            ctrl.setSwitch(z);
            return this;
        }
    }

    /**
     * Exposes only the switch of a NativeCtrl.
     */
    @Keep
    public final class NativeCtrlManager {
        private final NativeCtrl ctrl;

        public NativeCtrlManager(NativeCtrl ctrl) {
            Intrinsics.checkNotNullParameter(ctrl, "ctrl");
            this.ctrl = ctrl;
        }

        public final NativeCtrlManager setSwitch(boolean z) {
            ctrl.setSwitch(z);
            return this;
        }
    }

    @Keep
    public final class SplashCtrlManager {
        private final SplashCtrl ctrl;

        public SplashCtrlManager(SplashCtrl ctrl) {
            Intrinsics.checkNotNullParameter(ctrl, "ctrl");
            this.ctrl = ctrl;
        }

        /**
         * The wait time is passed as a long, unlike the int values the other managers take.
         */
        public final SplashCtrlManager setMaxWaitTime(long j) {
            ctrl.setMaxWaitTime(j);
            return this;
        }

        public final SplashCtrlManager setSwitch(boolean z) {
            ctrl.setSwitch(z);
            return this;
        }
    }

    @Keep
    public final class VideoCtrlManager {
        private final VideoCtrl ctrl;

        public VideoCtrlManager(VideoCtrl ctrl) {
            Intrinsics.checkNotNullParameter(ctrl, "ctrl");
            this.ctrl = ctrl;
        }

        public final VideoCtrlManager setMaxFill(int i) {
            ctrl.setMaxFill(i);
            return this;
        }

        public final VideoCtrlManager setSwitch(boolean z) {
            ctrl.setSwitch(z);
            return this;
        }
    }
}
