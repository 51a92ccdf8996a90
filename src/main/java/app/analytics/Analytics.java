/*
 * Routes app analytics events to several third-party SDKs (Umeng, Firebase, Adjust, AppsFlyer and
 * AppAnalysis) and starts them once at launch. The init method runs one time per process, guarded
 * by an atomic flag. It loads core config, restores debug event collection and starts AppsFlyer,
 * and it starts Umeng and Adjust fully only when the local config allows events and the app is not
 * in China. Events either go through dispatchEvent by a tag string or through logEventWithGlobals,
 * which merges globalParams before sending to Umeng and Firebase. Most SDK calls run on
 * TaskExecutor, where each one checks its plugin flag.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.analysis.AppAnalysis;
import com.app.event.info.AdEventInfo;
import com.app.event.info.CollectEventInfo;

import app.event.checklist.CheckListManager;
import app.analytics.sdk.AdjustTracker;
import app.analytics.sdk.AppsFlyerTracker;
import app.analytics.sdk.FirebaseTracker;
import app.analytics.sdk.UmengTracker;
import app.config2.AppCore;
import app.plugin.ClassPresence;
import app.plugin.PluginChecks;
import app.util.AppLog;
import app.util.GsonHolder;
import app.util.PrefsStore;
import app.util.TaskExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 统一的分析类
 */
public class Analytics {
    /**
     * Default parameters merged into every event sent through logEventWithGlobals. The merge reads
     * this map while holding the map's own lock, so writers need that same lock to avoid a
     * concurrent modification during the merge.
     */
    public static final Map<String, Object> globalParams = new HashMap<>();

    /**
     * Debug-only record of logged events. restoreEventCollect replaces it when the stored copy
     * matches the current version name, and recordEvent appends to it. After each change it is
     * saved under the same preference key.
     */
    public static CollectEventInfo collectInfo = new CollectEventInfo();

    public static final AtomicBoolean initialized = new AtomicBoolean();
    /**
     * initEvents is public and init skips it in China, so it may be called later. This flag keeps
     * Umeng full init and Adjust start from running twice.
     */
    public static final AtomicBoolean eventInitialized = new AtomicBoolean();

    public static void init(Application application) {
        // getAndSet returns the old value, so only the first caller goes on. Later callers return
        // at once, even if the first call is still running.
        if (initialized.getAndSet(true)) {
            return;
        }
        // AppCore must be set up first, because every later step reads its config or app info.
        AppCore.init(application);
        restoreEventCollect();
        initAppsFlyer(application);

        if (AppCore.getLocalConfig().canInitEvent()) {
            // Umeng pre-init runs whenever events are allowed, including in China. The full Umeng
            // init and Adjust wait for initEvents, which init calls only outside China.
            preInitUmeng(application);
            if (!AppCore.isInChina()) {
                initEvents(application);
            }
        }
        if (PluginChecks.isFirebaseAnalyticsEnabled()) {
            FirebaseTracker.setUserProperty(application, "weltalia_sdk_uuid", AppCore.getAppInfo().getUuid());
        }

        // The class check lets the app run without the AppAnalysis library, so AppAnalysis is
        // touched only when the check passes. A null or empty key skips its init.
        if (ClassPresence.isClassPresent("com.app.analysis.AppAnalysis")) {
            String key = AppCore.getLocalConfig().getAppAnalysisKey();
            if (key != null && !key.isEmpty()) {
                AppAnalysis.init(application, key);
            }
        }
    }

    /**
     * 初始化第三方统计。
     */
    public static void initEvents(Application application) {
        if (!AppCore.getLocalConfig().canInitEvent()) {
            return;
        }
        if (eventInitialized.getAndSet(true)) return;
        initUmeng(application);
        initAdjust(application);
    }

    public static void initAppsFlyer(Application application) {
        if (PluginChecks.isAppsFlyerEnabled()) {
            String id = AppCore.getLocalConfig().getAppsFlyerKey();
            AppsFlyerTracker.init(application, id);
        }
    }

    /**
     * 恢复已有事件
     */
    public static synchronized void restoreEventCollect() {
        if (AppCore.isDebug()) {
            String json = PrefsStore.getDefaultString("weltalia_event_collect", null);
            if (json != null && !json.isEmpty()) {
                CollectEventInfo collectInfo1 = GsonHolder.getGson().fromJson(json, CollectEventInfo.class);
                if (collectInfo1 != null) {
                    // A stored record saved under a different version name is dropped, and the
                    // fresh in-memory object is kept instead.
                    if (AppCore.getAppInfo().getVersionName().equals(collectInfo1.version)) {
                        collectInfo = collectInfo1;
                    }
                }
            }
            // The version is stamped even when nothing was restored, so the saved record always
            // carries the current version name.
            collectInfo.version = AppCore.getAppInfo().getVersionName();
            // This writes under the same key read above and written by recordEvent, so the
            // data written here is what the next restore reads.
            PrefsStore.putDefaultString("weltalia_event_collect", GsonHolder.getGson().toJson(collectInfo));
        }
    }

    public static void preInitUmeng(Context context) {
        if (PluginChecks.isUmengAnalyticsEnabled()) {
            String key = AppCore.getLocalConfig().getUmengKey();
            if (key != null && !key.isEmpty()) {
                UmengTracker.preInit(context,AppCore.getLocalConfig().getUmengKey(),AppCore.getLocalConfig().getChannel());
            } else {
                AppLog.logSdkError("Umeng初始化失败:umengKey不能为空");
            }
        }
    }

    public static void initUmeng(Context context) {
        if (PluginChecks.isUmengAnalyticsEnabled()) {
            String key = AppCore.getLocalConfig().getUmengKey();
            if (key != null && !key.isEmpty()) {
                UmengTracker.init(context, key, AppCore.getLocalConfig().getChannel(), AppCore.getLocalConfig().getUmengPushSecret());
            } else {
                AppLog.logSdkError("Umeng初始化失败:umengKey不能为空");
            }
        }
    }

    public static void initAdjust(Context context) {
        if (PluginChecks.isAdjustEnabled()) {
            // The IMEI and OAID readers are called ahead of AdjustTracker.init, each only when its
            // own plugin check passes.
            if (PluginChecks.isAdjustImeiEnabled()) {
                AdjustTracker.readImei();
            }
            if (PluginChecks.isAdjustOaidEnabled()) {
                AdjustTracker.readOaid();
            }
            String key = AppCore.getLocalConfig().getAdjustKey();
            if (key != null && !key.isEmpty()) {
                // The debug flag here comes from the local config, and it picks the Adjust sandbox
                // or production environment.
                AdjustTracker.init(context, key, AppCore.getLocalConfig().isDebug());
            } else {
                AppLog.logSdkError("Adjust初始化失败:adjustKey不能为空");
            }
        }
    }


    /**
     * Track methods that use this return before the SDK call runs. Their plugin checks are also
     * evaluated inside the queued task, not at call time.
     */
    public static void runAsync(Runnable block) {
        TaskExecutor.dispatch(block);
    }

    /**
     * 设置用户属性参数
     */
    public static void setUserProperty(String key, @Nullable Object value) {
        // Null values are dropped without a call. Otherwise Firebase receives value.toString(), so
        // for example an Integer 5 is stored as "5".
        if (value == null) {
            return;
        }
        if (!PluginChecks.hasFirebaseAnalytics()) {
            return;
        }
        FirebaseTracker.setUserProperty(AppCore.getContext(), key, value.toString());
        AppLog.logInfo("【设置用户属性】key=" + key + ",value=" + value);
    }

    /**
     * 将Map转换为Bundle
     */
    public static Bundle toBundle(@Nullable Map<String, Object> params) {
        // Only String, Integer, Float, Long and Double values are copied, and any other type or
        // null value is skipped. Example: {"level":3, "win":true} becomes a Bundle holding only
        // level=3. A null map gives an empty Bundle.
        Bundle bundle = new Bundle();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value == null) {
                    continue;
                }
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (int) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (float) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (long) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (double) value);
                }
            }
        }
        return bundle;
    }

    /**
     * 将Bundle转换为Map
     */
    public static Map<String, Object> toMap(@Nullable Bundle bundle) {
        // Every non-null value is copied with its type intact, and a null Bundle gives an empty
        // map.
        Map<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value == null) {
                    continue;
                }
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * 调试模式下收集事件并校验埋点
     */
    public static synchronized void recordEvent(@NonNull String name, @NonNull Map<String, Object> params) {
        // The whole collection is re-serialised and saved on each event. A checklist failure only
        // logs an error; the event is still recorded.
        if (AppCore.isDebug()) {
            collectInfo.addEvent(name, params);
            PrefsStore.putDefaultString("weltalia_event_collect", GsonHolder.getGson().toJson(collectInfo));
            if (!CheckListManager.checkEvent(name, params)) {
                AppLog.logError("【埋点】该埋点存在错误，请检查【" + name + "】");
            }
        }
    }

    /**
     * 打点事件-广播出去使用
     *
     * @param name   事件名称
     * @param bundle 参数
     */
    public static synchronized void logEvent(@NonNull String name, @Nullable Bundle bundle) {
        // With a null bundle the event goes only to Umeng, with an empty map. With a bundle it
        // goes only to AppAnalysis, and Umeng gets nothing.
        if (bundle == null) {
            dispatchEvent("umeng", name, new HashMap<>());//只往友盟上发送
        } else {
            dispatchEvent("appAnalysis", name, toMap(bundle));
        }
    }

    /**
     * 打点事件-广播出去使用
     *
     * @param name   事件名称
     * @param bundle 参数
     */
    public static synchronized void logEventTo(String tag, @NonNull String name, @Nullable Bundle bundle) {
        // A null bundle becomes an empty map through toMap, so the chosen target never sees null
        // here.
        dispatchEvent(tag, name, toMap(bundle));
    }

    public static synchronized void dispatchEvent(String tag, @NonNull String name, @Nullable Map<String, Object> params) {
        // An unknown tag is ignored with no log. A null tag throws NullPointerException, because
        // switch on a null String does. The "adjust" tag passes only the name, so params are
        // dropped.
        switch (tag) {
            case "umeng":
                trackUmengEvent(name, params);
                break;
            case "firebase":
                trackFirebaseEventMap(name, params);
                break;
            case "adjust":
                trackAdjustEvent(name);
                break;
            case "appAnalysis":
                trackAppAnalysisEvent(name, params);
                break;
            case "appsFlyer":
                trackAppsFlyerEvent(name, params);
                break;
        }
    }

    /**
     * 打点事件-广播出去使用
     */
    public static synchronized void logEventToAll(@NonNull String name, @Nullable Map<String, Object> params) {
        // A null params map skips AppAnalysis but is still sent to Umeng as null.
        if (params != null) {
            dispatchEvent("appAnalysis", name, params);
        }
        dispatchEvent("umeng", name, params);
    }

    /**
     * 记录广告事件
     */
    public static synchronized void logAdEvent(AdEventInfo eventInfo) {
        Bundle bundle = eventInfo.toBundle();
        logEventWithParams(eventInfo.eventName, bundle,true);
    }


    public static synchronized void trackAdjustEvent(@NonNull String name) {
        runAsync(() -> {
            if (PluginChecks.isAdjustEnabled()) {
                AppLog.logEvent("Adjust", name);
                AdjustTracker.trackEvent(name);
            }
        });
    }

    public static synchronized void trackAppAnalysisEvent(@NonNull String name, @Nullable Map<String, Object> params) {
        // Null params return silently, so AppAnalysis receives only non-null maps.
        if (ClassPresence.isClassPresent("com.app.analysis.AppAnalysis")) {
            if (params == null) {
                return;
            }
            AppAnalysis.trackEvent(name, params);
            AppLog.logEventMap("AppAnalysis", name, params);
        }
    }

    public static synchronized void trackAppsFlyerEvent(@NonNull String name, @Nullable Map<String, Object> params) {
        runAsync(() -> {
            if (PluginChecks.isAppsFlyerEnabled()) {
                AppLog.logEventMap("AppsFlayer", name, params);
                AppsFlyerTracker.logEvent(AppCore.getContext(), name, params);
            }
        });
    }


    /**
     * 打点事件-只广播到友盟和Firebase
     *
     * @param name   【事件名称】
     * @param params 【参数】
     */
    public static synchronized void logThirdPartyEvent(@NonNull String name, @NonNull Map<String, Object> params) {
        // Each target queues its own task, so the order in which Umeng and Firebase receive the
        // event is not fixed.
        trackUmengEvent(name, params);
        trackFirebaseEventMap(name, params);
    }


    public static synchronized void trackFirebaseEvent(@NonNull String name, @Nullable Bundle bundle) {
        runAsync(() -> {
            if (PluginChecks.isFirebaseAnalyticsEnabled()) {
                // The log label is chosen by event name: the two revenue names and "purchase" get
                // one label, "ad_impression" another, and all others "Firebase". The label affects
                // only logging.
                AppLog.logEventBundle(
                        "Total_Ads_Revenue_01".equals(name)
                                || "purchase".equals(name)
                                || "Total_Ads_Revenue_02".equals(name)
                                ? "太极" : "ad_impression".equals(name) ? "ARO" : "Firebase", name, bundle);
                FirebaseTracker.logEvent(AppCore.getContext(), name, bundle);
                // This runs inside the queued task. Because recordEvent is synchronized,
                // concurrent tasks write the collection one at a time.
                if (AppCore.isDebug()) {
                    recordEvent(name, toMap(bundle));
                }
            }
        });
    }

    public static synchronized void trackFirebaseEventMap(@NonNull String name, @Nullable Map<String, Object> params) {
        runAsync(() -> {
            // This converts and then queues trackFirebaseEvent, which queues again, so Firebase
            // sees the event two tasks later. Values that toBundle cannot hold are lost here.
            trackFirebaseEvent(name, toBundle(params));
        });
    }

    /**
     * 根据参数集合来记录事件
     */
    public static synchronized void logEventWithParams(@NonNull String name, @NonNull Bundle bundle, boolean useGlobalParams) {
        logEventWithGlobals(name, toMap(bundle), useGlobalParams);
    }

    /**
     * 根据参数集合来记录事件
     */
    public static synchronized void logEventWithGlobals(@NonNull String name, @NonNull Map<String, Object> bundle, boolean useGlobalParams) {
        // The copy keeps the caller's map unchanged. A global is added only when the event lacks
        // that key, and null globals are skipped. Example: event {level:3} with globals {level:1,
        // channel:"gp"} gives {level:3, channel:"gp"}.
        Map<String, Object> map = new HashMap<>(bundle);
        synchronized (globalParams) {
            for (String key : globalParams.keySet()) {
                Object value = globalParams.get(key);
                if (value == null) {
                    continue;
                }
                if (!map.containsKey(key)) {
                    map.put(key, value);
                }
            }
        }
        logThirdPartyEvent(name, map);
    }


    public static synchronized void trackUmengEvent(@NonNull String name, @Nullable Map<String, Object> params) {
        runAsync(() -> {
            // Umeng receives the params map unchanged, which may be null or contain any value
            // types.
            if (PluginChecks.isUmengAnalyticsEnabled()) {
                AppLog.logEventMap("Umeng", name, params);
                UmengTracker.logEvent(AppCore.getContext(), name, params);
            }
        });
    }


    public static void onCreate(Activity activity) {
    }

    public static void onPause(Activity activity) {
        // The same canInitEvent gate as init applies here, so the lifecycle calls reach only SDKs
        // that could have been started.
        if (!AppCore.getLocalConfig().canInitEvent()) {
            return;
        }
        if (PluginChecks.isAdjustEnabled()) {
            AdjustTracker.onPause();
        }
        if (PluginChecks.isUmengAnalyticsEnabled()) {
            UmengTracker.onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        if (!AppCore.getLocalConfig().canInitEvent()) {
            return;
        }
        if (PluginChecks.isUmengAnalyticsEnabled()) {
            UmengTracker.onResume(activity);
        }
        if (PluginChecks.isAdjustEnabled()) {
            AdjustTracker.onResume();
        }
    }

    public static void onDestroy(Activity activity) {

    }

}
