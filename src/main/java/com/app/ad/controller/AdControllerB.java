/*
 * Decides, per ad format and scene, whether an ad may be shown. It uses a CtrlConfig parsed lazily
 * from JSON held in ConfigStore, or the subclass default when none parses. Each can-show method
 * looks up the scene's control entry and checks its switch; interstitial formats also check a
 * level threshold, a skip counter and a cooldown. onAdShow and onAdClose feed results back: closes
 * restart cooldowns and arm banner cooldowns, and shows refill skip counters. This state lives in
 * the cached config object and is shared by every scene entry and by the _isFirstShow flag.
 */
package com.app.ad.controller;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ad.info.AdInfo;
import com.app.ad.info.SceneInfo;
import com.app.event.info.AdEventInfo;
import com.google.gson.annotations.SerializedName;

import app.analytics.Analytics;
import app.util.AppLog;
import app.util.GsonHolder;
import com.app.config.ConfigStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 多场景控制策略
 */
public abstract class AdControllerB implements IAdController {

    /**
     * Parsed configuration. It stays null while the JSON is missing, empty or fails to parse, so
     * every initConfig call retries the parse until one succeeds.
     */
    @Nullable
    private CtrlConfig mConfig;
    /**
     * Fallback from onGetDefConfig, cached once it is non-null; a null result is asked for again
     * on the next call.
     */
    @Nullable
    private CtrlConfig mDefConfig;

    /**
     * Returns the parsed config when there is one, otherwise the default. init() runs only on a
     * freshly parsed config, so skip counters in a default config are not seeded from firstStep.
     */
    @Nullable
    private CtrlConfig initConfig() {
        if (mConfig == null) {
            String json = onGetConfigJson();
            if (json != null && (!json.isEmpty())) {
                try {
                    mConfig = GsonHolder.getGson().fromJson(json, CtrlConfig.class);
                    // Seeds the skip counters of entries present in the JSON, so each such entry
                    // refuses its first firstStep requests.
                    mConfig.init();
                } catch (Exception e) {
                    // A parse exception leaves mConfig unassigned, so the default config below is
                    // used for this call.
                    AppLog.logException("initConfig", e);
                }
            }
        }
        if (mConfig == null) {
            if (mDefConfig != null) {
                return mDefConfig;
            }
            mDefConfig = onGetDefConfig();
            return mDefConfig;
        }
        return mConfig;
    }

    /**
     * Closing is allowed only when a close cooldown is configured (cdTimeOnClose above zero); with
     * no config at all the answer is false.
     */
    @Override
    public boolean canCloseBanner() {
        CtrlConfig config = initConfig();
        if (config == null) {
            return false;
        }
        if (config.cdTimeOnClose > 0) {
            return true;
        }
        return false;
    }

    /**
     * Forced scenes skip every check, and with no config banners are always allowed.
     */
    @Override
    public boolean canShowBanner(@NonNull SceneInfo info) {
        if (info.isMustBe()) {
            return true;
        }
        CtrlConfig config = initConfig();
        if (config == null) {
            return true;
        }

        CtrlConfig.BannerCtrl bannerCtrl = config.getBannerCtrl(info);
        if (!bannerCtrl.mSwitch) {
            AppLog.logAdInfo("【canShowBanner】该广告位已被关闭");
            return false;
        }

        // The close cooldown is configured in seconds and compared in milliseconds with the time
        // since the last banner close. Example: cdTimeOnClose 30 and a close 10 s ago give
        // cdResidue 20000, so the banner is refused and 20 s is logged.
        long cdTimeOnClose = config.cdTimeOnClose * 1000L;
        long cdTimeOnStart = System.currentTimeMillis() - bannerCtrl._firstTimeBanner;
        long cdResidue = cdTimeOnClose - cdTimeOnStart;

        // A _firstTimeBanner of 0 means no close has been recorded, so no cooldown applies.
        if (bannerCtrl._firstTimeBanner > 0 && cdResidue > 0) {
            AppLog.logAdInfo("【canShowBanner】banner前面被关闭，如今CD剩余" + (cdResidue / 1000L) + "秒");
            return false;
        }
        return true;
    }

    /**
     * Refuses when the switch is off. While the skip counter is positive, it spends one skip and
     * refuses; otherwise it applies the level threshold and then the cooldown. Approval does not
     * restart the cooldown, which happens only when onAdClose reports an interstitial, so repeated
     * calls keep returning true until then.
     */
    @Override
    public boolean canShowInterstitial(@NonNull SceneInfo info) {
        if (info.isMustBe()) {
            return true;
        }
        initConfig();
        CtrlConfig config = initConfig();
        if (config == null) {
            return true;
        }
        CtrlConfig.InsCtrl insCtrl = config.getInsCtrl(info);

        if (!insCtrl.mSwitch) {
            AppLog.logAdInfo("【canShowInterstitial】【" + info.getSceneId() + "】该广告位已被关闭");
            return false;
        }

        if (insCtrl._insStep <= 0) {
            int levelNum = onGetLevelNum(info);
            // A level of -1 turns this check off; with the default offset of 1, level 0 is
            // refused.
            if (levelNum > -1 && levelNum < insCtrl.offset) {
                AppLog.logAdInfo("【canShowInterstitial】【" + info.getSceneId() + "】关卡数限制:" + levelNum + "/" + insCtrl.offset);
                return false;
            }

            // The cooldown runs from _firstTime, which is stamped when the control is built and on
            // each interstitial close. Example: firstCdTime 30 with 12 s elapsed leaves 18 s, so
            // the call is refused and an ad_call event flagged cd is reported.
            long cdTimeOnStart = System.currentTimeMillis() - insCtrl._firstTime;
            long cdTimeOnStartSec = cdTimeOnStart / 1000L;
            int cdTime = config._isFirstShow ? insCtrl.firstCdTime : insCtrl.cdTime;

            if (cdTimeOnStartSec < cdTime) {
                AppLog.logAdInfo("【canShowInterstitial】【" + info.getSceneId() + "】插屏CD剩余:" + (cdTime - cdTimeOnStartSec) + "秒");
                AdEventInfo build = new AdEventInfo.Builder("ad_call")
                        .setAdType("interstitial")
                        .setFlags("cd")
                        .build();
                Analytics.logAdEvent(build);
                return false;
            }

            // Cleared for the whole config, so from now on every interstitial and
            // interstitial-video entry uses cdTime.
            config._isFirstShow = false;
            return true;
        } else {
            // Each refused request spends one skip; onAdShow refills the counter from step only
            // once it has reached zero.
            insCtrl._insStep--;
            AppLog.logAdInfo("【canShowInterstitial】【" + info.getSceneId() + "】剩余免广告次数:" + insCtrl._insStep);
            return false;
        }
    }

    /**
     * Same flow as canShowInterstitial, except the level threshold is checked before the skip
     * counter, so a level refusal does not spend a skip.
     */
    @Override
    public boolean canShowInterstitialVideo(@NonNull SceneInfo info) {
        if (info.isMustBe()) {
            return true;
        }

        initConfig();
        CtrlConfig config = initConfig();
        if (config == null) {
            return true;
        }
        CtrlConfig.InsVideoCtrl insVideoCtrl = config.getInsVideoCtrl(info);
        if (!insVideoCtrl.mSwitch) {
            AppLog.logAdInfo("【canShowInterstitialVideo】【" + info.getSceneId() + "】该广告位已被关闭");
            return false;
        }

        int levelNum = onGetLevelNum(info);
        if (levelNum > -1 && levelNum < insVideoCtrl.offset) {
            AppLog.logAdInfo("【canShowInterstitialVideo】【" + info.getSceneId() + "】关卡数限制:" + levelNum + "/" + insVideoCtrl.offset);
            return false;
        }

        if (insVideoCtrl._insStep <= 0) {
            long cdTimeOnStart = System.currentTimeMillis() - insVideoCtrl._firstTime;
            long cdTimeOnStartSec = cdTimeOnStart / 1000L;
            int cdTime = config._isFirstShow ? insVideoCtrl.firstCdTime : insVideoCtrl.cdTime;

            if (cdTimeOnStartSec < cdTime) {
                AppLog.logAdInfo("【canShowInterstitialVideo】【" + info.getSceneId() + "】插屏CD剩余:" + (cdTime - cdTimeOnStartSec) + "秒");
                AdEventInfo build = new AdEventInfo.Builder("ad_call")
                        .setAdType("interstitial_video")
                        .setFlags("cd")
                        .build();
                Analytics.logAdEvent(build);
                return false;
            }

            config._isFirstShow = false;
            return true;
        } else {
            insVideoCtrl._insStep--;
            AppLog.logAdInfo("【canShowInterstitialVideo】【" + info.getSceneId() + "】剩余免广告次数:" + insVideoCtrl._insStep);
            return false;
        }
    }

    /**
     * Native ads are gated only by the forced flag and the per-scene switch; there is no cooldown.
     */
    @Override
    public boolean canShowNative(@NonNull SceneInfo info) {
        if (info.isMustBe()) {
            return true;
        }
        CtrlConfig config = initConfig();
        if (config == null) {
            return true;
        }
        CtrlConfig.NativeCtrl nativeCtrl = config.getNativeCtrl(info);
        if (!nativeCtrl.mSwitch) {
            AppLog.logAdInfo("【canShowNative】该广告位已被关闭");
            return false;
        }
        return true;
    }

    /**
     * Unlike the other formats, splash has no forced-scene bypass; only the switch decides.
     */
    @Override
    public boolean canShowSplash(@NonNull SceneInfo info) {
        CtrlConfig config = initConfig();
        if (config == null) {
            return true;
        }
        CtrlConfig.SplashCtrl splashCtrl = config.getSplashCtrl(info);
        if (!splashCtrl.mSwitch) {
            AppLog.logAdInfo("【canShowSplash】该广告位已被关闭");
            return false;
        }
        return true;
    }

    /**
     * Rewarded video is gated only by the forced flag and the switch; closing one adjusts
     * interstitial cooldowns and skips through onAdClose.
     */
    @Override
    public boolean canShowVideo(@NonNull SceneInfo info) {
        if (info.isMustBe()) {
            return true;
        }
        CtrlConfig config = initConfig();
        if (config == null) {
            return true;
        }
        CtrlConfig.VideoCtrl videoCtrl = config.getVideoCtrl(info);
        if (!videoCtrl.mSwitch) {
            AppLog.logAdInfo("【canShowVideo】该广告位已被关闭");
            return false;
        }
        return true;
    }

    /**
     * Without a config there is no state to update, so the event is dropped.
     */
    @Override
    public void onAdClose(AdInfo info) {
        CtrlConfig config = initConfig();
        if (config == null) {
            return;
        }
        config.onAdClose(info);
    }

    @Override
    public void onAdShow(AdInfo info) {
        CtrlConfig config = initConfig();
        if (config == null) {
            return;
        }
        config.onAdShow(info);
    }

    /**
     * Always reports the strategy as usable; the call only triggers loading of the config.
     */
    @Override
    public boolean onCheck() {
        initConfig();
        return true;
    }

    /**
     * Both branches behave the same: the description is returned whenever a parsed or default
     * config exists, and null otherwise.
     */
    @Nullable
    @Override
    public String onGetExplain() {
        if (onCheck()) {
            CtrlConfig config = initConfig();
            if (config != null) {
                return "多场景控制策略";
            }
        } else {
            CtrlConfig config = initConfig();
            if (config != null) {
                return "多场景控制策略";
            }
        }
        return null;
    }

    /**
     * Reads the strategy JSON from ConfigStore under a fixed key and returns null when it is
     * absent.
     */
    @Nullable
    @Override
    public String onGetConfigJson() {
        return ConfigStore.getString("WeltaliaAdConfigB", null);
    }

    /**
     * 获取默认配置
     *
     * @return CtrlConfig
     */
    public abstract CtrlConfig onGetDefConfig();

    /**
     * 获取玩家通关关卡数
     */
    public abstract int onGetLevelNum(@NonNull SceneInfo info);

    /**
     * Gson model of the strategy together with the runtime state it builds up. Each per-format map
     * is keyed by scene id and may hold a _default fallback entry.
     */
    @Keep
    public static class CtrlConfig {

        public Map<String, InsCtrl> insCtrlMap = new HashMap<>();
        public Map<String, InsVideoCtrl> insVideoCtrlMap = new HashMap<>();
        public Map<String, VideoCtrl> videoCtrlMap = new HashMap<>();
        public Map<String, BannerCtrl> bannerCtrlMap = new HashMap<>();
        public Map<String, SplashCtrl> splashCtrlMap = new HashMap<>();
        public Map<String, NativeCtrl> nativeCtrlMap = new HashMap<>();

        /**
         * Banner close cooldown in seconds; zero turns off both that cooldown and canCloseBanner.
         */
        public int cdTimeOnClose = 0;
        /**
         * Shared by all interstitial and interstitial-video entries; it selects firstCdTime over
         * cdTime until the first approval.
         */
        public boolean _isFirstShow = true;

        /**
         * Parses without calling init(), so skip counters are not seeded from firstStep.
         */
        @Nullable
        public static CtrlConfig formJson(@NonNull String json) {
            return GsonHolder.getGson().fromJson(json, CtrlConfig.class);
        }

        /**
         * Lookup order is the exact scene id (when non-empty), then the _default entry, then a new
         * control with built-in defaults stored under the scene id. Scenes without their own entry
         * share the _default control and its state. A stored entry then takes part in the map-wide
         * updates of onAdClose and onAdShow.
         */
        public BannerCtrl getBannerCtrl(SceneInfo info) {
            String sceneId = info.getSceneId();
            if ((!sceneId.isEmpty()) && this.bannerCtrlMap.containsKey(sceneId)) {
                return this.bannerCtrlMap.get(sceneId);
            } else if (this.bannerCtrlMap.containsKey("_default")) {
                return this.bannerCtrlMap.get("_default");
            }
            BannerCtrl bannerCtrl = new BannerCtrl();
            this.bannerCtrlMap.put(info.getSceneId(), bannerCtrl);
            return bannerCtrl;
        }

        /**
         * Same lookup as getBannerCtrl. A newly built InsCtrl stamps _firstTime at creation, so
         * its first cooldown counts from this lookup.
         */
        public InsCtrl getInsCtrl(SceneInfo info) {
            String sceneId = info.getSceneId();
            if (!sceneId.isEmpty() && this.insCtrlMap.containsKey(sceneId)) {
                return this.insCtrlMap.get(sceneId);
            } else if (this.insCtrlMap.containsKey("_default")) {
                return this.insCtrlMap.get("_default");
            }
            InsCtrl insCtrl = new InsCtrl();
            this.insCtrlMap.put(info.getSceneId(), insCtrl);
            return insCtrl;
        }

        public InsVideoCtrl getInsVideoCtrl(SceneInfo info) {
            String sceneId = info.getSceneId();
            if ((!sceneId.isEmpty()) && this.insVideoCtrlMap.containsKey(sceneId)) {
                return this.insVideoCtrlMap.get(sceneId);
            } else if (this.insVideoCtrlMap.containsKey("_default")) {
                return this.insVideoCtrlMap.get("_default");
            }
            InsVideoCtrl insCtrl = new InsVideoCtrl();
            this.insVideoCtrlMap.put(info.getSceneId(), insCtrl);
            return insCtrl;
        }

        public NativeCtrl getNativeCtrl(SceneInfo info) {
            String sceneId = info.getSceneId();
            if (!sceneId.isEmpty() && this.nativeCtrlMap.containsKey(sceneId)) {
                return this.nativeCtrlMap.get(sceneId);
            } else if (this.nativeCtrlMap.containsKey("_default")) {
                return this.nativeCtrlMap.get("_default");
            }
            NativeCtrl nativeCtrl = new NativeCtrl();
            this.nativeCtrlMap.put(info.getSceneId(), nativeCtrl);
            return nativeCtrl;
        }

        public SplashCtrl getSplashCtrl(SceneInfo info) {
            String sceneId = info.getSceneId();
            if ((!sceneId.isEmpty()) && this.splashCtrlMap.containsKey(sceneId)) {
                return this.splashCtrlMap.get(sceneId);
            } else if (this.splashCtrlMap.containsKey("_default")) {
                return this.splashCtrlMap.get("_default");
            }
            SplashCtrl splashCtrl = new SplashCtrl();
            this.splashCtrlMap.put(info.getSceneId(), splashCtrl);
            return splashCtrl;
        }

        public VideoCtrl getVideoCtrl(SceneInfo info) {
            String sceneId = info.getSceneId();
            if ((!sceneId.isEmpty()) && this.videoCtrlMap.containsKey(sceneId)) {
                return this.videoCtrlMap.get(sceneId);
            } else if (this.videoCtrlMap.containsKey("_default")) {
                return this.videoCtrlMap.get("_default");
            }
            VideoCtrl videoCtrl = new VideoCtrl();
            this.videoCtrlMap.put(info.getSceneId(), videoCtrl);
            return videoCtrl;
        }

        /**
         * Covers only entries present at this point; entries created later by the getters start
         * with a counter of zero.
         */
        public void init() {
            for (InsCtrl ctrl : this.insCtrlMap.values()) {
                ctrl._insStep = ctrl.firstStep;
            }
            for (InsVideoCtrl ctrl : this.insVideoCtrlMap.values()) {
                ctrl._insStep = ctrl.firstStep;
            }
        }

        /**
         * Each branch updates every entry of the matching map, not only the closed ad's scene, so
         * cooldowns and skip counters act across scenes.
         */
        public void onAdClose(AdInfo info) {
            if ("interstitial".equals(info.getType())) {
                for (String sceneId : this.insCtrlMap.keySet()) {
                    InsCtrl ctrl = this.insCtrlMap.get(sceneId);
                    if (ctrl != null) {
                        ctrl._firstTime = System.currentTimeMillis();
                        AppLog.logAdInfo("【" + sceneId + "】看了插屏，CD重置为" + (this._isFirstShow ? ctrl.firstCdTime : ctrl.cdTime) + "秒");
                    }
                }
            } else if ("interstitial_video".equals(info.getType())) {
                for (String sceneId : this.insVideoCtrlMap.keySet()) {
                    InsVideoCtrl ctrl = this.insVideoCtrlMap.get(sceneId);
                    if (ctrl != null) {
                        ctrl._firstTime = System.currentTimeMillis();
                        AppLog.logAdInfo("【" + sceneId + "】看了插屏视频，CD重置为" + (this._isFirstShow ? ctrl.firstCdTime : ctrl.cdTime) + "秒");
                    }
                }
            } else if ("video".equals(info.getType())) {
                for (String sceneId : this.insVideoCtrlMap.keySet()) {
                    InsVideoCtrl ctrl = this.insVideoCtrlMap.get(sceneId);

                    if (ctrl != null) {
                        // A rewarded video moves the cooldown start so that at least afVideoTime
                        // seconds remain, without shortening a longer wait. Example: cooldown 60
                        // s, afVideoTime 20, 50 s elapsed gives useTime = min(50000, 40000) =
                        // 40000, leaving 20 s; with 10 s elapsed nothing changes. If afVideoTime
                        // exceeds the cooldown, useTime clamps to 0 and the full cooldown
                        // restarts.
                        long cdTime = 1000L * (this._isFirstShow ? ctrl.firstCdTime : ctrl.cdTime);
                        long currTime = System.currentTimeMillis() - ctrl._firstTime;
                        long useTime = Math.max(0, Math.min(currTime, cdTime - (1000L * ctrl.afVideoTime)));

                        ctrl._firstTime = System.currentTimeMillis() - useTime;
                        if (ctrl.afVideoTime > 0) {
                            AppLog.logAdInfo("看了激励视频，免插屏" + ctrl.afVideoTime + "秒");
                        }

                        // afVideoStep replaces the skip counter rather than adding to it.
                        if (ctrl.afVideoStep > 0) {
                            ctrl._insStep = ctrl.afVideoStep;
                            AppLog.logAdInfo("看了激励视频，免插屏" + ctrl.afVideoStep + "个");
                        }
                    }
                }
                // Interstitial entries get the same adjustment as the interstitial-video entries
                // above.
                for (String sceneId : this.insCtrlMap.keySet()) {
                    InsCtrl ctrl = this.insCtrlMap.get(sceneId);

                    if (ctrl != null) {
                        long cdTime = 1000L * (this._isFirstShow ? ctrl.firstCdTime : ctrl.cdTime);
                        long currTime = System.currentTimeMillis() - ctrl._firstTime;
                        long useTime = Math.max(0, Math.min(currTime, cdTime - (1000L * ctrl.afVideoTime)));

                        ctrl._firstTime = System.currentTimeMillis() - useTime;
                        if (ctrl.afVideoTime > 0) {
                            AppLog.logAdInfo("看了激励视频，免插屏" + ctrl.afVideoTime + "秒");
                        }

                        if (ctrl.afVideoStep > 0) {
                            ctrl._insStep = ctrl.afVideoStep;
                            AppLog.logAdInfo("看了激励视频，免插屏" + ctrl.afVideoStep + "个");
                        }
                    }
                }
            } else if ("banner".equals(info.getType())) {
                for (String sceneId : this.bannerCtrlMap.keySet()) {
                    BannerCtrl ctrl = this.bannerCtrlMap.get(sceneId);
                    // A banner close stamps every banner entry, and only when a close cooldown is
                    // configured.
                    if ((ctrl != null) && this.cdTimeOnClose > 0) {
                        ctrl._firstTimeBanner = System.currentTimeMillis();
                    }
                }
            }
        }

        /**
         * When a shown interstitial finds an entry's counter at zero, it arms step skips for the
         * requests that follow; a counter that is still positive is left alone. Example: with step
         * 2, the next two requests are refused before the cooldown check runs again.
         */
        public void onAdShow(AdInfo info) {
            if (info.getType().equals("interstitial")) {
                for (String sceneId : this.insCtrlMap.keySet()) {
                    InsCtrl ctrl = this.insCtrlMap.get(sceneId);
                    if (ctrl != null) {
                        if (ctrl._insStep == 0 && ctrl.step > 0) {
                            ctrl._insStep = ctrl.step;
                        }
                    }
                }
            } else if ("interstitial_video".equals(info.getType())) {
                for (String sceneId : this.insVideoCtrlMap.keySet()) {
                    InsVideoCtrl ctrl = this.insVideoCtrlMap.get(sceneId);
                    if (ctrl != null) {
                        if (ctrl._insStep == 0 && ctrl.step > 0) {
                            ctrl._insStep = ctrl.step;
                        }
                    }
                }
            }
        }

        @Keep
        public static class SplashCtrl {
            @SerializedName( // 开关
                    "switch")
            public boolean mSwitch = true;
        }

        @Keep
        public static class NativeCtrl {
            @SerializedName( // 开关
                    "switch")
            public boolean mSwitch = true;
        }

        @Keep
        public static class InsCtrl {
            @SerializedName( // 开关
                    "switch")
            public boolean mSwitch = true;
            /**
             * Cooldown in seconds used while _isFirstShow is set; cdTime applies after that.
             */
            public int firstCdTime = 30;
            public int cdTime = 60;
            /**
             * firstStep is the skip count seeded by init() after a JSON parse; step is the refill
             * applied in onAdShow.
             */
            public int firstStep = 0;
            public int step = 0;
            /**
             * Minimum level for showing, compared only when onGetLevelNum returns more than -1.
             */
            public int offset = 1;
            /**
             * After a rewarded video closes, afVideoTime is the minimum cooldown in seconds left
             * and afVideoStep is the skip count set.
             */
            public int afVideoTime = 0;
            public int afVideoStep = 0;

            /**
             * Cooldown start in milliseconds. It is set at construction, so a new control waits
             * out its first cooldown from creation.
             */
            public long _firstTime = System.currentTimeMillis();
            /**
             * Field initializers run in declaration order, so this copies step's initial 0, not
             * any value Gson later assigns to step.
             */
            public int _insStep = step;
        }

        /**
         * Same fields and meaning as InsCtrl, driven by interstitial-video events and
         * canShowInterstitialVideo.
         */
        @Keep
        public static class InsVideoCtrl {
            @SerializedName( // 开关
                    "switch")
            public boolean mSwitch = true;
            public int firstCdTime = 30;
            public int cdTime = 60;
            public int firstStep = 0;
            public int step = 0;
            public int offset = 1;
            public int afVideoTime = 0;
            public int afVideoStep = 0;

            public long _firstTime = System.currentTimeMillis();
            public int _insStep = step;
        }

        @Keep
        public static class BannerCtrl {
            @SerializedName( // 开关
                    "switch")
            public boolean mSwitch = true;
            /**
             * Time of the last recorded banner close in milliseconds; 0 until a close is recorded.
             */
            public long _firstTimeBanner = 0;
        }

        @Keep
        public static class VideoCtrl {
            @SerializedName( // 开关
                    "switch")
            public boolean mSwitch = true;
        }
    }
}
