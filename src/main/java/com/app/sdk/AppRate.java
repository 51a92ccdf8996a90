package com.app.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.plugin.ClassPresence;

import com.app.config.ConfigStore;

import app.config2.AppCore;

import app.review.ReviewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评分
 */
public class AppRate {
    /**
     * Channel names compared case-insensitively with AppCore.getChannel() in rate(); a channel
     * with no branch there, or no constant at all, gets rateOnMarket.
     */
    public static final String taptap = "taptap";            // TapTap
    public static final String yyb = "yyb";                  // 应用宝
    public static final String hykb = "hykb";                // 好游快爆
    public static final String mi = "mi"; // 小米
    public static final String huawei = "huawei";            // 华为
    public static final String vivo = "vivo";                // vivo
    public static final String oppo = "oppo";                // oppo
    public static final String _233 = "_233";
    public static final String mmy = "mmy";
    public static final String kuaishou = "kuaishou";        // 快手
    public static final String tiktok = "tiktok";            // Tiktok
    public static final String jrtt = "jrtt";                // 今日头条
    public static final String m4399 = "m4399";              // 4399
    /**
     * The value contains a space, so a channel must read "Google Play" with that space to match.
     */
    public static final String GooglePlay = "Google Play"; // 谷歌商店（google play）

    /**
     * 未配置时默认可评分的渠道
     */
    public static final Set<String> googlePlayChannels = new HashSet<>(Collections.singletonList(GooglePlay));

    /**
     * 是否为Google Play渠道
     */
    public static boolean isGooglePlayChannel(@Nullable String channel) {
        if (channel == null) {
            return false;
        }

        // Exact, case-sensitive match: "google play" gives false here, while rate() still routes
        // it to rateOnGooglePlay through equalsIgnoreCase.
        return googlePlayChannels.contains(channel);
    }

    /**
     * 注册的渠道配置
     */
    public static class Info {
        /**
         * An entry given as a bare boolean sets only this flag and leaves url null, so rate()
         * skips the custom path for it and uses the built-in launcher.
         */
        public boolean isSwitch = false;                       // 是否开启评分
        public String url = null;                                  // url地址
        public String component = null;                            // 包名/Activity地址
        /**
         * Read by rate() only when the top-level url is non-empty; its entries are tried in list
         * order.
         */
        public List<Inner> innerList = new ArrayList<>();

        private Info() {
        }

        public static class Inner {
            public String url = null;                                  // url地址
            public String component = null;                            // 包名/Activity地址

            private Inner() {
            }
        }
    }

    // 渠道配置
    public static final Map<String, Info> channelInfos = new HashMap<>();

    // 加载配置信息
    public static void loadConfig() {
        // Parsing runs only while the map is empty. A missing or empty stored value, or a JSON
        // object with no keys, leaves it empty, so the next call reads the store again; once
        // filled, later store changes are not picked up.
        if (channelInfos.isEmpty()) {
            String key = "WeltaliaRateConfig";
            String value = ConfigStore.getString(key, null);
            if (value == null || value.isEmpty()) {
                return;
            }

            try {
                JSONObject root = new JSONObject(value);
                Iterator<String> keys = root.keys();
                while (keys.hasNext()) {
                    key = keys.next();
                    // Values that are neither Boolean nor JSONObject, such as strings or numbers,
                    // are skipped without an entry.
                    Object object = root.get(key);
                    Info info;
                    if (object instanceof Boolean) {
                        info = new Info();
                        info.isSwitch = (Boolean) object;
                        channelInfos.put(key, info);
                    } else if (object instanceof JSONObject) {
                        JSONObject channelConfig = (JSONObject) object;
                        info = new Info();
                        info.isSwitch = channelConfig.optBoolean("switch");
                        // optString yields an empty string for a missing key, so an absent url or
                        // component ends up as "" and rate() treats it the same as unset.
                        info.url = channelConfig.optString("url");
                        info.component = channelConfig.optString("component");

                        // 支持多个 url 与 component，依次尝试
                        JSONArray array = channelConfig.optJSONArray("innerList");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); ++i) {
                                // getJSONObject throws when an element is not an object; the catch
                                // below then ends the whole parse, keeping only the channels
                                // already put in the map.
                                JSONObject inner = array.getJSONObject(i);
                                Info.Inner innerInfo = new Info.Inner();
                                innerInfo.url = inner.optString("url");
                                innerInfo.component = inner.optString("component");
                                info.innerList.add(innerInfo);
                            }
                        }

                        channelInfos.put(key, info);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 应用内评分失败后，打开 Google Play 网页兜底
     */
    public static void openPlayStoreFallback(Context context, boolean success) {
        // Only a failed in-app review opens the web listing; on success nothing more happens.
        if (!success) {
            String storeUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            launchViewUrl(context, storeUrl);
        }
    }

    /**
     * 启动市场
     *
     * @param pkg 组件
     * @return 是否启动
     */
    public static boolean launchMarketComponent(Context context, String pkg) {
        String url = "market://details?id=" + context.getPackageName();
        return launchComponentIntent(context, pkg, url);
    }

    /**
     * 启动组件Intent
     *
     * @param pkg 组件
     * @param url 地址
     * @return 是否启动
     */
    public static boolean launchComponentIntent(Context context, String pkg, String url) {
        // If the explicit component cannot be started, the generic market page is opened instead,
        // yet the method still returns false.
        if (startComponentIntent(context, pkg, url)) {
            return true;
        }
        rateOnMarket(context);
        return false;
    }

    /**
     * 启动组件Intent，失败时不打开市场
     *
     * @param pkg 组件
     * @param url 地址
     * @return 是否启动
     */
    private static boolean startComponentIntent(Context context, String pkg, String url) {
        boolean result;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // pkg is expected as "package/class", for example
            // "com.taptap/com.play.taptap.ui.PushInvokerAct" built by rateOnTaptap.
            intent.setComponent(ComponentName.unflattenFromString(pkg));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 启动链接
     *
     * @param url 链接
     * @return 是否启动
     */
    public static boolean launchViewUrl(Context context, String url) {
        boolean result;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 谷歌市场应用内评分
     *
     * @param context 运行的上下文
     */
    public static void rateOnGooglePlay(Context context) {
        String reviewClass = "com.google.android.play.core.review.ReviewManagerFactory";
        // The in-app review flow needs the review library on the classpath and an Activity;
        // without either, the Play web listing opens directly.
        if (ClassPresence.isClassPresent(reviewClass) &&
                context instanceof Activity) {
            Activity activity = (Activity) context;
            ReviewHelper.requestReview(activity, success -> openPlayStoreFallback(context, success));
        } else {
            String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            launchViewUrl(context, url);
        }
    }

    /**
     * 好游快爆应用内评分
     *
     * @param context 运行的上下文
     */
    public static void rateOnHykb(Context context) {
        String pkg = "com.xmcy.hykb";
        String action = pkg + "/" + "com.xmcy.hykb" + ".app.ui.gamedetail.GameDetailActivity";
        launchMarketComponent(context, action);
    }

    /**
     * mmy渠道评分
     *
     * @param context 运行的上下文
     */
    public static void rateOnMmy(Context context) {
        rateOnMarket(context);
    }

    /**
     * oppo应用内评分
     *
     * @param context 运行的上下文
     */
    public static void rateOnOppo(Context context) {
        rateOnMarket(context);
    }

    /**
     * 市场应用内评分
     *
     * @param context 运行的上下文
     */
    public static void rateOnMarket(Context context) {
        launchViewUrl(context, "market://details?id=" + context.getPackageName());
    }

    /**
     * taptap应用内评分
     *
     * @param context 运行的上下文
     */
    public static void rateOnTaptap(Context context) {
        String pkg = "com.taptap";
        String action = pkg + "/" + "com.play.taptap.ui" + ".PushInvokerAct";
        launchMarketComponent(context, action);
    }

    /**
     * vivo应用内评分
     *
     * @param context 运行的上下文
     */
    public static void rateOnVivo(Context context) {
        String url = "vivogame://game.vivo.com/openjump?j_type=1&pkgName=" + context.getPackageName() + "&tab=game_comment&showComment=1&t_from=wukong";
        launchViewUrl(context, url);
    }

    /**
     * 应用宝应用内评分
     *
     * @param context 运行的上下文
     */
    public static void rateOnYyb(Context context) {
        String pkg = "com.tencent.android.qqdownloader";
        String action = pkg + "/" + "com.tencent.pangu" + ".link.SplashActivity";
        launchMarketComponent(context, action);
    }

    /**
     * 是否可以评分
     *
     * @return {@code true}表示可以评分
     */
    public static boolean canRate() {
        // A configured entry's switch decides first, even when it is false; only a channel without
        // an entry falls back to the exact Google Play check. A null channel always gives false.
        String channel = AppCore.getChannel();
        if (channel != null) {
            loadConfig();
            if (channelInfos.containsKey(channel)) {
                Info info = channelInfos.get(channel);
                if (info != null) {
                    return info.isSwitch;
                }
            }
        }

        return isGooglePlayChannel(channel);
    }

    /**
     * 评分
     */
    public static void rate() {
        Context context = AppCore.getContext();
        loadConfig();

        // 根据当前渠道执行评分
        String channel = AppCore.getChannel();
        if (channel == null) {
            return;
        }

        boolean isCustomRate = false;
        if (channelInfos.containsKey(channel)) {
            Info info = channelInfos.get(channel);
            // The custom path needs a non-empty top-level url even when innerList carries its own
            // URLs; an entry with an empty or missing url drops to the built-in branch below.
            if (info != null && info.url != null && !info.url.isEmpty()) {
                isCustomRate = true;

                // 多个配置，依次尝试直到成功
                if (!info.innerList.isEmpty()) {
                    boolean launched = false;
                    for (Info.Inner inner : info.innerList) {
                        String url = inner.url.replaceAll("#pkg#", context.getPackageName());
                        if (inner.component == null || inner.component.isEmpty()) {
                            // Stops at the first entry that launched. If all entries fail, the
                            // market page is opened once after the loop.
                            if (launchViewUrl(context, url)) {
                                launched = true;
                                break;
                            }
                        } else {
                            // startComponentIntent is used rather than launchComponentIntent so a
                            // failing entry does not open the market page; that fallback happens
                            // at most once, after the loop.
                            if (startComponentIntent(context, inner.component, url)) {
                                launched = true;
                                break;
                            }
                        }
                    }
                    if (!launched) {
                        rateOnMarket(context);
                    }
                } else {
                    // 兼容单个配置
                    String url = info.url.replaceAll("#pkg#", context.getPackageName());
                    if (info.component == null || info.component.isEmpty()) {
                        // Unlike the component branch, a failed plain URL launch here has no
                        // market fallback.
                        launchViewUrl(context, url);
                    } else {
                        launchComponentIntent(context, info.component, url);
                    }
                }
            }
        }

        if (!isCustomRate) {
            // 内置渠道的评分方式
            if (taptap.equalsIgnoreCase(channel)) {
                rateOnTaptap(context);
            } else if (yyb.equalsIgnoreCase(channel)) {
                rateOnYyb(context);
            } else if (hykb.equalsIgnoreCase(channel)) {
                rateOnHykb(context);
            } else if (oppo.equalsIgnoreCase(channel)) {
                rateOnOppo(context);
            } else if (mmy.equalsIgnoreCase(channel)) {
                rateOnMmy(context);
            } else if (vivo.equalsIgnoreCase(channel)) {
                rateOnVivo(context);
            } else if (GooglePlay.equalsIgnoreCase(channel)) {
                rateOnGooglePlay(context);
            } else {
                rateOnMarket(context);
            }
        }
    }
}
