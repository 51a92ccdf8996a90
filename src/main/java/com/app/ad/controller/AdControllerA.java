/*
 * Decides whether each kind of ad may be shown, using a CtrlConfig parsed from an online JSON
 * string, or a default supplied by the subclass when that string is absent or unparsable. The
 * canShow methods read the config together with a small set of shared timing fields. The ad
 * callbacks write those fields: onAdShow arms a skip counter for interstitials, and onAdClose
 * restarts the interstitial cooldown clock, shortens it after a rewarded video, and records when a
 * banner was closed. Interstitial and interstitial-video checks share one cooldown, skip counter
 * and level gate. Subclasses supply the default config and the current level number.
 */
package com.app.ad.controller;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ad.info.AdInfo;
import com.app.ad.info.SceneInfo;
import com.app.event.info.AdEventInfo;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import app.analytics.Analytics;
import app.util.AppLog;
import app.util.GsonHolder;
import com.app.config.ConfigStore;

import java.util.Locale;

public abstract class AdControllerA implements IAdController {
    /**
     * 配置信息,由各应用自己给出
     */
    @Nullable
    private CtrlConfig mConfig;
    /**
     * Cached subclass default, consulted only while no online config has been parsed.
     */
    @Nullable
    private CtrlConfig mDefConfig;

    /**
     * Number of upcoming interstitial checks to refuse. It is armed by onAdShow from step, or by a
     * rewarded-video close from afVideoStep, and drops by one on each refused check.
     */
    private int mInsStep = 0;
    /**
     * Chooses firstCdTime over cdTime until the first cooldown check that passes, after which
     * cdTime is used for good.
     */
    private boolean isFirstShow = true;

    /**
     * banner 关闭的时间，用于计算关闭后的cd
     */
    private long firstTimeBanner = 0;
    /**
     * 插屏CD计时起点
     */
    private long firstTime = System.currentTimeMillis();

    /**
     * 获取配置，没有在线配置时使用默认配置
     */
    @Nullable
    private CtrlConfig initConfig() {
        // The online JSON is parsed at most once after it first parses to a non-null object. While
        // it is missing, empty, fails to parse or parses to null, it is fetched again on every call. The default
        // config is requested once and cached, but a null default means it is asked for again next
        // time.
        if (mConfig == null) {
            String json = onGetConfigJson();
            if (json != null && !json.isEmpty()) {
                try {
                    mConfig = GsonHolder.getGson().fromJson(json, CtrlConfig.class);
                } catch (JsonParseException e) {
                    // mConfig stays null here, so the default config is returned and the JSON is
                    // parsed again on the next call.
                    AppLog.logAdInfo("【initConfig】在线配置解析失败，使用默认配置");
                }
            }
        }
        CtrlConfig config = mConfig;
        if (config == null) {
            if (mDefConfig == null) {
                mDefConfig = onGetDefConfig();
            }
            config = mDefConfig;
        }
        return config;
    }

    /**
     * banner 是否可以关闭
     * @return true，可以关闭
     */
    @Override
    public boolean canCloseBanner() {
        boolean result = false;
        CtrlConfig config = initConfig();
        if (config != null) {
            // Only a positive close cooldown allows closing, and onAdClose applies the same test
            // before recording the banner close time.
            if (config.cdTimeOnClose > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否显示Banner
     *
     * @param sceneInfo 场景信息
     */
    @Override
    public boolean canShowBanner(@NonNull SceneInfo sceneInfo) {
        boolean result = true;
        // Must-be scenes skip the config entirely, including the on/off switch.
        if (sceneInfo.isMustBe()) {
            return result;
        }
        CtrlConfig config = initConfig();
        if (config != null) {
            String info = null;
            if (!config.bannerCtrl.mSwitch) {
                info = "【canShowBanner】该广告位已被关闭";
            } else {
                // Remaining cooldown in milliseconds, e.g. cdTimeOnClose 30 with a close 10 s ago
                // gives 30000 - 10000 = 20000, logged as 20 seconds.
                long clsTime = config.cdTimeOnClose * 1000L;
                long cdTime = System.currentTimeMillis() - firstTimeBanner;
                cdTime = clsTime - cdTime;
                // A zero close time means no banner close has been recorded, so no cooldown
                // applies.
                if (firstTimeBanner > 0 && cdTime > 0) {
                    info = "【canShowBanner】banner前面被关闭，如今CD剩余" + cdTime / 1000 + "秒";
                }
            }
            if (info != null) {
                result = false;
                AppLog.logAdInfo(info);
            }
        }
        return result;
    }

    /**
     * 是否显示Interstitial
     *
     * @param sceneInfo 场景信息
     */
    @Override
    public boolean canShowInterstitial(@NonNull SceneInfo sceneInfo) {
        boolean result = true;
        if (sceneInfo.isMustBe()) {
            return result;
        }
        initConfig();
        CtrlConfig config = initConfig();
        if (config == null) {
            return result;
        }
        String info = null;
        if (!config.insCtrl.mSwitch) {
            info = "【canShowInterstitial】该广告位已被关闭";
        } else {
            // A level below -1 does not pass the gate, so a subclass can return -1 to turn the
            // level gate off.
            int level = onGetLevelNum();
            // With the default offset of 1, level 0 is refused and level 1 onward may proceed.
            if (level > -1 && level < config.insCtrl.offset) {
                info = "【canShowInterstitial】关卡数限制:" + level + "/" + config.insCtrl.offset;
            } else {
                // 步数控制
                if (mInsStep <= 0) {
                    // Whole seconds since the last interstitial close, or since construction
                    // before any close; the fraction is truncated.
                    long cdTime = (System.currentTimeMillis() - firstTime) / 1000;
                    long time = isFirstShow ? config.insCtrl.firstCdTime : config.insCtrl.cdTime;
                    // Example with defaults after one shown interstitial: a close 45 s ago gives
                    // 45 < 60, so the call is refused with 15 seconds left. Before any pass, 30 s
                    // is enough.
                    if (cdTime >= time) {
                        // The flip happens when the check passes, not when an ad actually shows,
                        // so a passing check followed by a failed load still moves to the longer
                        // cooldown.
                        isFirstShow = false;
                    } else {
                        info = "【canShowInterstitial】插屏CD剩余:" + (time - cdTime) + "秒";
                        // Only cooldown refusals are reported to analytics. Switch, level and skip
                        // refusals are only logged.
                        Analytics.logAdEvent(new AdEventInfo.Builder("ad_call")
                                .setAdType("interstitial")
                                .setFlags("cd")
                                .build());
                    }

                } else {
                    // The counter is consumed before any cooldown check, e.g. step 2 refuses the
                    // next two calls (2→1→0) and the third reaches the cooldown test.
                    info = "【canShowInterstitial】剩余免广告次数:" + (mInsStep - 1);
                    mInsStep = mInsStep - 1;
                }
            }
        }
        if (info != null) {
            result = false;
            AppLog.logAdInfo(info);
        }
        return result;
    }

    /**
     * 是否显示福利视频
     *
     * @param sceneInfo 场景信息
     */
    @Override
    public boolean canShowInterstitialVideo(@NonNull SceneInfo sceneInfo) {
        boolean result = true;
        if (sceneInfo.isMustBe()) {
            return result;
        }
        CtrlConfig config = initConfig();
        // With no config, the call falls through to the interstitial checks. Because the state is
        // shared, a pass here also flips isFirstShow, and a refusal here consumes a skip step.
        if (config != null && !config.insVideoCtrl.mSwitch) {
            result = false;
            AppLog.logAdInfo("【canShowInterstitialVideo】该广告位已被关闭");
        } else {
            // 与普通插屏共用cd,关卡免数
            result = canShowInterstitial(sceneInfo);
        }
        return result;
    }

    /**
     * 原生广告是否可以显示
     *
     * @param sceneInfo 场景
     */
    @Override
    public boolean canShowNative(@NonNull SceneInfo sceneInfo) {
        boolean result = true;
        if (sceneInfo.isMustBe()) {
            return result;
        }
        CtrlConfig config = initConfig();
        if (config != null) {
            if (!config.nativeCtrl.mSwitch) {
                result = false;
                AppLog.logAdInfo("【canShowNative】该广告位已被关闭");
            }
        }
        return result;
    }

    /**
     * 是否显示开屏
     *
     * @param sceneInfo 场景信息
     */
    @Override
    public boolean canShowSplash(@NonNull SceneInfo sceneInfo) {
        // Unlike the other checks, splash does not honour isMustBe, so a closed switch blocks it
        // in every scene.
        boolean result = true;
        CtrlConfig config = initConfig();
        if (config != null) {
            if (!config.splashCtrl.mSwitch) {
                result = false;
                AppLog.logAdInfo("【canShowSplash】该广告位已被关闭");
            }
        }
        return result;
    }

    /**
     * 是否显示激励广告
     *
     * @param sceneInfo 场景信息
     */
    @Override
    public boolean canShowVideo(@NonNull SceneInfo sceneInfo) {
        boolean result = true;
        if (sceneInfo.isMustBe()) {
            return result;
        }
        CtrlConfig config = initConfig();
        if (config != null) {
            if (!config.videoCtrl.mSwitch) {
                result = false;
                AppLog.logAdInfo("【canShowVideo】该广告位已被关闭");
            }
        }
        return result;
    }

    /**
     * 广告关闭了，会在这里回调
     *
     * @param adInfo 关闭的广告对象信息
     */
    @Override
    public void onAdClose(AdInfo adInfo) {
        if ("interstitial".equals(adInfo.getType()) || "interstitial_video".equals(adInfo.getType())) {
            // The clock restarts before the config check, so the cooldown is reset even when no
            // online config has been parsed.
            firstTime = System.currentTimeMillis();
            // This reads the parsed online config directly rather than through initConfig, so with
            // only the default in use the log below is skipped.
            CtrlConfig config = mConfig;
            if (config == null) {
                return;
            }
            int cdTime = isFirstShow ? config.insCtrl.firstCdTime : config.insCtrl.cdTime;
            AppLog.logAdInfo("看了插屏，CD重置为" + cdTime + "秒");
        } else if ("video".equals(adInfo.getType())) {
            // Without a parsed online config, closing a rewarded video changes no interstitial
            // state.
            CtrlConfig config = mConfig;
            if (config == null) {
                return;
            }
            long cdTime = System.currentTimeMillis() - firstTime;
            // Milliseconds of cooldown that may count as already elapsed while still leaving
            // afVideoTime seconds to run.
            long freeTime = ((isFirstShow ? config.insCtrl.firstCdTime : config.insCtrl.cdTime)
                    - config.insCtrl.afVideoTime) * 1000L;
            // 将CD起点前移，使看完激励视频后免插屏afVideoTime秒
            long passed = Math.max(0L, Math.min(cdTime, freeTime));
            // Example with cdTime 60 and afVideoTime 20: freeTime is 40000. If 50 s have passed,
            // the start becomes now - 40 s, leaving 20 s. If 10 s have passed, nothing changes. If
            // afVideoTime exceeds the cooldown, passed is 0 and a full cooldown restarts.
            firstTime = System.currentTimeMillis() - passed;
            if (config.insCtrl.afVideoTime > 0) {
                AppLog.logAdInfo("看了激励视频，免插屏" + config.insCtrl.afVideoTime + "秒");
            }
            if (config.insCtrl.afVideoStep > 0) {
                // This overwrites any skip count still pending from onAdShow.
                mInsStep = config.insCtrl.afVideoStep;
                AppLog.logAdInfo("看了激励视频，免插屏" + config.insCtrl.afVideoStep + "个");
            }

        } else if ("banner".equals(adInfo.getType())) {
            CtrlConfig config = initConfig();
            if (config != null && config.cdTimeOnClose > 0) {
                // The close time is recorded only when closing is allowed, so canShowBanner never
                // sees a cooldown that canCloseBanner would refuse.
                firstTimeBanner = System.currentTimeMillis();
            }
        }
    }

    /**
     * 广告显示了，会在这里回调
     *
     * @param adInfo 显示的广告对象信息
     */
    @Override
    public void onAdShow(AdInfo adInfo) {
        if (adInfo.getType().equals("interstitial") || "interstitial_video".equals(adInfo.getType())) {
            // Arming only at zero means a show while steps remain, such as in a must-be scene,
            // does not restart the count.
            if (mInsStep == 0) {
                CtrlConfig config = initConfig();
                if (config == null) {
                    return;
                }
                if (config.insCtrl.step > 0) {
                    mInsStep = config.insCtrl.step;
                }
            }
        }
    }

    /**
     * 所有广告位开关都打开时返回true
     */
    @Override
    public boolean onCheck() {
        // A missing config is reported as if every switch were on.
        CtrlConfig config = initConfig();
        // 有一个关闭了，就认为是有变化
        return config == null || config.insCtrl.mSwitch && config.bannerCtrl.mSwitch && config.videoCtrl.mSwitch && config.splashCtrl.mSwitch && config.nativeCtrl.mSwitch;
    }

    /**
     * 获取配置信息
     */
    @Nullable
    @Override
    public String onGetConfigJson() {
        // A missing key yields null, which makes initConfig fall back to the default config.
        return ConfigStore.getString("WeltaliaAdConfigA", null);
    }

    /**
     * 获取默认的配置信息
     */
    public abstract CtrlConfig onGetDefConfig();

    /**
     * 获取说明文字
     */
    @Nullable
    @Override
    public String onGetExplain() {
        // When every switch checked there is on, this gives the interstitial rules; otherwise it
        // lists each switch state.
        if (onCheck()) {
            CtrlConfig config = initConfig();
            if (config != null) {
                return "第" +
                        config.insCtrl.offset +
                        "关起," +
                        "cd" +
                        config.insCtrl.cdTime +
                        "秒," +
                        "间隔" +
                        config.insCtrl.step +
                        "关," +
                        "看激励免插屏" +
                        config.insCtrl.afVideoTime +
                        "秒";
            } else {
                return null;
            }
        } else {
            CtrlConfig config = initConfig();
            if (config != null) {
                return String.format(Locale.getDefault(),
                        "激励:%b,插屏:%b,banner:%b,开屏:%b,原生:%b",
                        config.videoCtrl.mSwitch,
                        config.insCtrl.mSwitch,
                        config.bannerCtrl.mSwitch,
                        config.splashCtrl.mSwitch,
                        config.nativeCtrl.mSwitch
                );
            } else {
                return null;
            }
        }
    }

    /**
     * Current level for the interstitial level gate; a value below -1 disables that gate.
     */
    public abstract int onGetLevelNum();

    @Keep
    public static class CtrlConfig {
        /**
         * Initialised in place, so a JSON object that omits a section still yields these defaults
         * when Gson builds it through the no-argument constructor.
         */
        public InsCtrl insCtrl = new InsCtrl();
        public InsVideoCtrl insVideoCtrl = new InsVideoCtrl();
        public VideoCtrl videoCtrl = new VideoCtrl();
        public BannerCtrl bannerCtrl = new BannerCtrl();
        public SplashCtrl splashCtrl = new SplashCtrl();
        public NativeCtrl nativeCtrl = new NativeCtrl();
        /**
         * banner 关闭后的cd时间(秒)
         */
        public int cdTimeOnClose = 0;

        @Nullable
        public static CtrlConfig formJson(@NonNull String json) {
            // Unlike initConfig, this does not catch parse errors, so malformed JSON throws to the
            // caller.
            return GsonHolder.getGson().fromJson(json, CtrlConfig.class);
        }

        @Keep
        public static class NativeCtrl {
            /**
             * Mapped by annotation because "switch" is a Java keyword and cannot be a field name.
             */
            @SerializedName("switch")
            public boolean mSwitch = true;
        }

        @Keep
        public static class SplashCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;
        }

        @Keep
        public static class BannerCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;
        }

        @Keep
        public static class VideoCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;
        }

        @Keep
        public static class InsVideoCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;
        }

        @Keep
        public static class InsCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;
            //初次cd
            public int firstCdTime = 30;
            //非初次CD
            public int cdTime = 60;
            // 间隔步数
            public int step = 0;
            // 关卡免数
            public int offset = 1;
            // 看了激励视频，免插屏xx秒
            public int afVideoTime = 0;
            // 看了激励视频，免插屏xx个
            public int afVideoStep = 0;
        }
    }
}
