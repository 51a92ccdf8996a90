/*
 * Initializes several analytics SDKs once and routes events to them through one static facade.
 * init runs AppCore.init first, because the steps after it read AppCore's config and app info. It
 * then starts AppsFlyer and, if canInitEvent allows, Umeng pre-init; outside China it also starts
 * Umeng push and Adjust. Events enter by channel name through trackEventOnChannel, or through the
 * merged path that adds globalProperties and sends to Umeng and Firebase. Most sends are queued on
 * TaskRunner, and each track method checks its plugin flag before logging and calling the SDK
 * wrapper. In debug builds, Firebase events are also appended to collectInfo, saved to LocalStore
 * and checked by CheckListManager.
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.AppCore;
import app.ui.LocalStore;
import app.ui.Logger;
import app.ui.TaskRunner;

import app.plugin.ClassPresence;
import app.plugin.PluginChecks;

import com.app.analysis.AppAnalysis;
import com.app.core.tools.GsonCache;
import com.app.event.info.AdEventInfo;
import com.app.event.info.CollectEventInfo;
import com.app.event.info.PayEventInfo;
import app.event.checklist.CheckListManager;

import app.analytics.sdk.AdjustTracker;
import app.analytics.sdk.AppsFlyerTracker;
import app.analytics.sdk.FirebaseTracker;
import app.analytics.sdk.UmengTracker;

import channel.ChannelKey;

import deprecation.DeprecatedNotice;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class EventTracker {
  /**
   * 存储全局属性，每次埋点自动携带
   */
  public static final Map<String, Object> globalProperties = new HashMap<>();
  /**
   * 基础通道事件信息
   */
  public static CollectEventInfo collectInfo = new CollectEventInfo();
  /**
   * Set before any init work is done, so later calls return at once even if the first call threw
   * partway.
   */
  public static final AtomicBoolean initialized = new AtomicBoolean(false);
  /**
   * Set only after the canInitEvent check passes, so a call made while events are disabled can
   * still run later.
   */
  public static final AtomicBoolean thirdPartyInitialized = new AtomicBoolean(false);

  /**
   * 初始化所有第三方 SDK
   */
  public static void init(Application application) {
    // getAndSet returns the old value: the first caller sees false and continues, and every later
    // caller sees true and returns.
    if (initialized.getAndSet(true)) {
      return;
    }
    //初始化核心内容
    AppCore.init(application);

    //加载基础事件信息
    loadCollectInfo();
    // AppsFlyer starts whatever canInitEvent and the region say; only the plugin check inside
    // initAppsFlyer gates it.
    initAppsFlyer(application);

    if (AppCore.getLocalConfig().canInitEvent()) {
      initUmengSdk(application);
      //中国区不初始化 Umeng 推送与 Adjust
      if(!AppCore.isInChina()){
        // initThirdParty checks canInitEvent again and keeps its own once-flag, so calling it
        // directly later does not start the SDKs twice.
        initThirdParty(application);
      }
    }

    //Firebase 可用时记录 SDK UUID 用户属性
    if (PluginChecks.isFirebaseAnalyticsEnabled()) {
      FirebaseTracker.setUserProperty(application, "app_sdk_uuid", AppCore.getAppInfo().getUuid());
    }
    // The class is looked up by name before AppAnalysis is touched, which lets this path run when
    // that SDK is not bundled.
    if (ClassPresence.isClassPresent("com.app.analysis.AppAnalysis")) {
      String sdkKey = AppCore.getLocalConfig().getAppAnalysisKey();
      // A null or empty key skips AppAnalysis without any log.
      if (sdkKey != null && !sdkKey.isEmpty()) {
        AppAnalysis.init(application, sdkKey);
      }
    }
  }

  //==================================================初始化部分====================================

  public static void initAdjust(Context context) {
    // With the plugin off, neither the IMEI/OAID reads nor init happen.
    if (!PluginChecks.isAdjustEnabled()) return;
    // The optional pre and extra config steps are applied ahead of AdjustTracker.init.
    if (PluginChecks.isAdjustImeiEnabled()) {
      AdjustTracker.readImei();
    }
    if (PluginChecks.isAdjustOaidEnabled()) {
      AdjustTracker.readOaid();
    }
    String adjustKey = AppCore.getLocalConfig().getAdjustKey();
    if (adjustKey != null && !adjustKey.isEmpty()) {
      AdjustTracker.init(context, adjustKey, AppCore.getLocalConfig().isDebug());
    } else {
      // A missing key only logs; initThirdParty has already set its flag, so Adjust is not retried
      // in this process.
      Logger.error("Adjust初始化失败:adjustKey不能为空");
    }
  }

  public static void initAppsFlyer(Application application) {
    if (!PluginChecks.isAppsFlyerEnabled()) return;
    // The key goes to AppsFlyerTracker without the empty check used for Adjust and Umeng; whatever
    // the config returns, including null, is passed as is.
    AppsFlyerTracker.init(application, AppCore.getLocalConfig().getAppsFlyerKey());
  }

  /**
   * 加载基础事件收集信息，版本不一致时丢弃旧数据
   */
  public static synchronized void loadCollectInfo() {
    // Outside debug mode nothing is read or written, and collectInfo stays the default instance.
    if (!AppCore.isDebug()) return;
    String json = LocalStore.Companion.getString("app_event_collect", null);
    if (json != null && !json.isEmpty()) {
      // Malformed JSON makes Gson throw, which aborts loading; a null result is handled below.
      CollectEventInfo collectEventInfo = GsonCache.getGson().fromJson(json, CollectEventInfo.class);
      // Example: stored version "1.2.0" with current "1.3.0" fails the match, so the old events
      // are dropped and the default instance is stamped instead.
      if (collectEventInfo != null && AppCore.getAppInfo().getVersionName().equals(collectEventInfo.version)) {
        collectInfo = collectEventInfo;
      }
    }
    collectInfo.version = AppCore.getAppInfo().getVersionName();
    // The stamped info is written back so the next launch compares against this version.
    LocalStore.Companion.putString("app_event_collect", GsonCache.getGson().toJson(collectInfo));
  }

  /**
   * 初始化 Umeng（带推送密钥）。
   */
  public static void initUmengPush(Context context) {
    if (!PluginChecks.isUmengAnalyticsEnabled()) return;
    String umengKey = AppCore.getLocalConfig().getUmengKey();
    if (umengKey != null && !umengKey.isEmpty()) {
      // Unlike initUmengSdk's preInit, this call also passes the push secret.
      UmengTracker.init(context, umengKey, AppCore.getLocalConfig().getChannel(), AppCore.getLocalConfig().getUmengPushSecret());
    } else {
      Logger.error("Umeng初始化失败:umengKey不能为空");
    }
  }

  public static void trackAdjustEvent(String event) {
    if (!PluginChecks.isAdjustEnabled()) return;
    Logger.logEvent("Adjust", event);
    AdjustTracker.trackEvent(event);
  }

  public static void trackAppsFlyer(String eventName, Map eventValues) {
    if (!PluginChecks.isAppsFlyerEnabled()) return;

    Logger.logEventParams("AppsFlayer", eventName, eventValues);

    AppsFlyerTracker.logEvent(AppCore.getContext(), eventName, eventValues);
  }

  public static void trackFirebase(String eventName, Bundle bundle) {
    if (!PluginChecks.isFirebaseAnalyticsEnabled()) return;
    //打印日志
    String tag = "Firebase";
    // Only the log tag changes for these names; the event and bundle sent to Firebase are the
    // same.
    if ("Total_Ads_Revenue_01".equals(eventName) || "purchase".equals(eventName) || "Total_Ads_Revenue_02".equals(eventName)) {
      tag = "太极";
    } else if ("ad_impression".equals(eventName)) {
      tag = "ARO";
    }
    Logger.logEventBundle(tag, eventName, bundle);
    FirebaseTracker.logEvent(AppCore.getContext(), eventName, bundle);

    //调试模式下记录并校验埋点
    if (AppCore.isDebug()) {
      // The bundle is converted back to a map; logEvent is synchronized, so records from
      // concurrent background tasks do not interleave.
      logEvent(eventName, bundleToMap(bundle));
    }
  }

  public static void trackFirebaseMap(String eventName, Map<String, Object> params) {
    // The map is converted and then queued again instead of calling trackFirebase, so an event
    // from dispatchFirebaseMap passes through TaskRunner twice.
    dispatchFirebaseEvent(eventName, mapToBundle(params));
  }

  public static void trackUmeng(String eventName, Map params) {
    if (!PluginChecks.isUmengAnalyticsEnabled()) return;
    Logger.logEventParams("Umeng", eventName, params);
    UmengTracker.logEvent(AppCore.getContext(), eventName, params);
  }

  /**
   * 初始化友盟
   */
  public static void initUmengSdk(Context context) {
    if (!PluginChecks.isUmengAnalyticsEnabled()) return;
    String umengKey = AppCore.getLocalConfig().getUmengKey();
    if (umengKey != null && !umengKey.isEmpty()) {
      // The key is read from config a second time here; no push secret is passed at this stage.
      UmengTracker.preInit(context, AppCore.getLocalConfig().getUmengKey(), AppCore.getLocalConfig().getChannel());
    } else {
      Logger.error("Umeng初始化失败:umengKey不能为空");
    }
  }

  /**
   * 异步在后台线程执行任务
   */
  public static void runOnBackground(Runnable task) {
    // Every dispatch method and postUmengEvent queue their work through this single call.
    TaskRunner.execute(task);
  }

  /**
   * 向友盟发送自定义事件。
   *
   * @param eventName 事件名
   * @param params    上报参数 K-V
   */
  public static synchronized void postUmengEvent(@NonNull String eventName, @Nullable Map<String, Object> params) {
    // synchronized covers only the queuing; the lambda holds the caller's map itself, not a copy,
    // until the Umeng call runs.
    runOnBackground(() -> trackUmeng(eventName, params));
  }

  /**
   * 初始化 Umeng 推送与 Adjust，只执行一次。
   */
  public static void initThirdParty(Application application) {
    //有些渠道不能初始化时，就不初始化数据
    if (!AppCore.getLocalConfig().canInitEvent()) return;

    // Checked after canInitEvent, so a call while events are disabled does not use up the
    // once-flag.
    if (thirdPartyInitialized.getAndSet(true)) {
      return;
    }
    // 初始化 推送
    initUmengPush(application);
    // Umeng push is set up before Adjust.
    initAdjust(application);
  }

  /**
   * 返回本地收集的埋点信息
   *
   * @return 基础收集信息
   */
  public static CollectEventInfo getCollectInfo() {
    return collectInfo;
  }

  /**
   * 设置第三方事件渠道开启或关闭
   *
   * @param canInitEvent true：开启；false：关闭
   */
  public static void setCanInitEvent(boolean canInitEvent) {
    // Only the config flag changes. onResume, onPause and initThirdParty read it on each call, but
    // init will not run again because its flag is already set.
    AppCore.getLocalConfig().canInitEvent(canInitEvent);
  }

  /**
   * 设置某个全局属性，合并进 logEventMerged 上报的参数中
   */
  public static synchronized void setGlobalProperty(String key, @Nullable Object value) {
    // The class lock alone would not exclude other users of the map, so the map's own lock is
    // taken as logEventMerged does.
    synchronized (globalProperties) {
      if (value == null) {
        globalProperties.remove(key);
      } else {
        globalProperties.put(key, value);
      }
    }
  }

  /**
   * 设置一个用户属性（用户标签）。
   *
   * @param key   属性名
   * @param value 属性值（可为 null，null 表示忽略）
   */
  public static void setUserProperty(String key, @Nullable Object value) {
    if (value == null) return;

    if (!PluginChecks.isFirebaseAnalyticsEnabled()) return;

    // The value is sent as text, for example Integer 5 becomes "5".
    FirebaseTracker.setUserProperty(AppCore.getContext(), key, value.toString());
    Logger.debug("【设置用户属性】key=" + key + ",value=" + value);
  }

  /**
   * 便捷方法：将 {@code Map<String, Object>} 转换为 {@link Bundle}。
   *
   * @param params 源数据，允许为 null
   * @return 新建的 Bundle（若 params 为 null 则返回空 Bundle）
   */
  public static Bundle mapToBundle(@Nullable Map<String, Object> params) {
    Bundle bundle = new Bundle();
    if (params != null) {
      for (String key : params.keySet()) {
        Object value = params.get(key);
        if (value != null) {
          // Only String, Integer, Float, Long and Double survive; for example {level=3, vip=true}
          // becomes a bundle holding only level as an int.
          if (value instanceof String) bundle.putString(key, (String) value);
          else if (value instanceof Integer) bundle.putInt(key, (Integer) value);
          else if (value instanceof Float) bundle.putFloat(key, (Float) value);
          else if (value instanceof Long) bundle.putLong(key, (Long) value);
          else if (value instanceof Double) bundle.putDouble(key, (Double) value);
        }
      }
    }
    return bundle;
  }

  /**
   * 便捷方法：将 {@link Bundle} 转换为 {@code Map<String, Object>}。
   *
   * @param bundle 源数据，允许为 null
   * @return 新建的 Map（若 bundle 为 null 则返回空 Map）
   */
  public static Map<String, Object> bundleToMap(@Nullable Bundle bundle) {
    Map<String, Object> map = new HashMap<>();
    if (bundle != null) {
      for (String key : bundle.keySet()) {
        // Values keep their boxed types and null values are skipped, so the result never holds a
        // null entry.
        Object value = bundle.get(key);
        if (value != null) {
          map.put(key, value);
        }
      }
    }
    return map;
  }

  /**
   * 调试模式下记录埋点到本地并校验埋点是否正确
   */
  public static synchronized void logEvent(@NonNull String eventName, @NonNull Map<String, Object> params) {
    if (!AppCore.isDebug()) return;
    // Each event rewrites the whole collected JSON to LocalStore, so the stored record grows with
    // every event logged.
    collectInfo.addEvent(eventName, params);
    LocalStore.Companion.putString("app_event_collect", GsonCache.getGson().toJson(collectInfo));
    // A failed check only logs a warning; the event has already been sent and recorded.
    if (!CheckListManager.checkEvent(eventName, params)) {
      Logger.warn("【埋点】该埋点存在错误，请检查【" + eventName + "】");
    }
  }

  /** 只在 bundle 为 null 时向友盟上报空参数事件 */
  @DeprecatedNotice(message = "被弃用了")
  public static synchronized void logUmengEventLegacy(@NonNull String eventName, @Nullable Bundle bundle) {
    if (bundle == null) {
      // A non-null bundle sends nothing at all.
      trackEventOnChannel("umeng", eventName, new HashMap<>());
    }
  }

  public static synchronized void trackEvent(@ChannelKey String channel, @NonNull String eventName) {
    // An empty map is passed instead of null so that the umeng, appAnalysis and appSdk channels
    // still reach AppAnalysis, which skips null.
    trackEventOnChannel(channel, eventName, new HashMap<>());
  }

  public static synchronized void trackEventWithBundle(@ChannelKey String channel, @NonNull String eventName, @Nullable Bundle bundle) {
    trackEventOnChannel(channel, eventName, bundleToMap(bundle));
  }

  /**
   * 按渠道名分发事件；umeng 渠道同时上报 AppAnalysis
   */
  @SuppressWarnings("unchecked")
  public static synchronized void trackEventOnChannel(@ChannelKey String channel, @NonNull String eventName, @Nullable Map<String, ?> map) {
    // The unchecked cast changes only the static type; entries are neither copied nor converted.
    Map<String, Object> params = (Map<String, Object>) map;
    // A null channel makes the String switch throw NullPointerException.
    switch (channel) {
      case "adjust":
        dispatchAdjustEvent(eventName);
        break;
      case "umeng":
        postUmengEvent(eventName, params);
        // The Umeng send is queued, but AppAnalysis is called right away on the caller's thread.
        trackAppAnalysis(eventName, params);
        break;
      case "firebase":
        dispatchFirebaseMap(eventName, params);
        break;
      case "appAnalysis":
      case "appSdk":
        trackAppAnalysis(eventName, params);
        break;
      case "appsFlyer":
        dispatchAppsFlyerEvent(eventName, params);
        break;
      // Names are matched exactly, so an unknown or differently cased channel is ignored without a
      // log.
      default:
        break;
    }
  }

  /** The name the Together mini-game calls trackEventOnChannel by. */
  public static void onEvent(@ChannelKey String channel, @NonNull String eventName, @Nullable Map<String, ?> map) {
    // Not synchronized itself; the lock is taken in trackEventOnChannel.
    trackEventOnChannel(channel, eventName, map);
  }

  @DeprecatedNotice(message = "被弃用了")
  public static synchronized void trackUmengEventLegacy(@NonNull String eventName, @Nullable Map<String, Object> params) {
    trackEventOnChannel("umeng", eventName, params);
  }

  //==================================================生命周期====================================

  /**
   * Activity 生命周期 - onCreate
   */
  public static void onCreate(Activity activity) {
  }

  /**
   * Activity 生命周期 - onResume
   */
  public static void onResume(Activity activity) {
    if (!AppCore.getLocalConfig().canInitEvent()) return;
    if (PluginChecks.isUmengAnalyticsEnabled()) {
      // On resume Umeng is notified before Adjust; onPause uses the reverse order.
      UmengTracker.onResume(activity);
    }
    if (PluginChecks.isAdjustEnabled()) {
      AdjustTracker.onResume();
    }
  }

  /**
   * Activity 生命周期 - onPause
   */
  public static void onPause(Activity activity) {
    // While events are disabled, neither SDK receives lifecycle calls.
    if (!AppCore.getLocalConfig().canInitEvent()) return;
    if (PluginChecks.isAdjustEnabled()) {
      AdjustTracker.onPause();
    }
    if (PluginChecks.isUmengAnalyticsEnabled()) {
      UmengTracker.onPause(activity);
    }
  }

  /**
   * Activity 生命周期 - onDestroy
   */
  public static void onDestroy(Activity activity) {
  }

  // ============================= 事件上报方法（Umeng、Adjust、AppsFlyer、Firebase） =================================

  /**
   * 在后台线程向 Adjust 发送事件。
   */
  public static synchronized void dispatchAdjustEvent(@NonNull String event) {
    runOnBackground(() -> trackAdjustEvent(event));
  }

  /**
   * 发送AppAnalysis的事件；SDK 不存在或参数为空时不发送
   */
  public static synchronized void trackAppAnalysis(@NonNull String eventName, @Nullable Map<String, Object> eventValues) {
    if (ClassPresence.isClassPresent("com.app.analysis.AppAnalysis")) {
      // A null map skips the send, but an empty map is still sent.
      if (eventValues != null) {
        AppAnalysis.trackEvent(eventName, eventValues);
        Logger.logEventParams("AppAnalysis", eventName, eventValues);
      }
    }
  }

  /**
   * 在后台线程向 AppsFlyer 发送事件
   *
   * @param eventName  事件名称
   * @param eventValues 事件参数，可为空
   */
  public static synchronized void dispatchAppsFlyerEvent(@NonNull String eventName, @Nullable Map<String, Object> eventValues) {
    runOnBackground(() -> trackAppsFlyer(eventName, eventValues));
  }

  /**
   * 同时分发到 Umeng 和 Firebase。
   */
  public static synchronized void trackEventEverywhere(@NonNull String eventName, @NonNull Map<String, Object> eventValues) {
    // Both sends are queued and may finish in either order.
    postUmengEvent(eventName, eventValues);
    dispatchFirebaseMap(eventName, eventValues);
  }


  /**
   * 在后台线程向 Firebase 发送事件
   *
   * @param eventName  事件名称
   * @param eventValues 事件参数
   */
  public static synchronized void dispatchFirebaseEvent(@NonNull String eventName, @Nullable Bundle eventValues) {
    runOnBackground(() -> trackFirebase(eventName, eventValues));
  }

  /**
   * 在后台线程向 Firebase 发送事件（Map 参数）
   *
   * @param eventName  事件名称
   * @param eventValues 事件参数
   */
  public static synchronized void dispatchFirebaseMap(@NonNull String eventName, @Nullable Map<String, Object> eventValues) {
    runOnBackground(() -> trackFirebaseMap(eventName, eventValues));
  }

  /**
   * 带上全局属性后上报到 Umeng 和 Firebase
   *
   * @param eventName 事件名称
   * @param bundle  属性
   * @param sendAll     未使用
   */
  public static synchronized void logEventBundle(@NonNull String eventName, @NonNull Bundle bundle, boolean sendAll) {
    logEventMerged(eventName, bundleToMap(bundle), sendAll);
  }

  /**
   * 合并全局属性（不覆盖已有参数）后上报到 Umeng 和 Firebase
   *
   * @param eventName 事件名称
   * @param bundle  参数集合
   * @param sendAll     未使用
   */
  public static synchronized void logEventMerged(@NonNull String eventName, @NonNull Map<String, Object> bundle, boolean sendAll) {
    // The map is copied so that adding global properties never changes the caller's map.
    Map<String, Object> eventValues = new HashMap<>(bundle);
    synchronized (globalProperties) {
      for (String key : globalProperties.keySet()) {
        Object value = globalProperties.get(key);
        // Event keys win. Example: params {level=3} with globals {level=1, user="a"} give
        // {level=3, user="a"}.
        if (value != null && !eventValues.containsKey(key))
          eventValues.put(key, value);
      }
    }
    trackEventEverywhere(eventName, eventValues);
  }

  // ============================= 已弃用的上报 API =============================

  /**
   * 上报广告事件。
   *
   * @param info 广告事件信息
   */
  @DeprecatedNotice(message = "被弃用了，后面改为用AppStatus处理专属埋点")
  public static synchronized void trackAdEvent(@NonNull AdEventInfo info) {
    Bundle bundle = info.toBundle();
    // The bundle becomes a map and is merged, and on the Firebase side it goes back through
    // mapToBundle, which drops any value type that mapToBundle does not handle.
    logEventBundle(info.eventName, bundle, true);
  }

  /**
   * 上报激励视频广告按钮展示事件（ad_btnshow）。
   *
   * @param adId    广告 ID
   * @param hasAd   是否有可用广告
   */
  @DeprecatedNotice(message = "被弃用了，后面改为用AppStatus处理专属埋点")
  public static void trackAdButtonShow(@NonNull String adId, boolean hasAd) {
    // The ad type is fixed to video; only the id and availability vary.
    AdEventInfo adEventInfo = new AdEventInfo.Builder("ad_btnshow").setAdType("video").setAdId(adId).setHasAd(hasAd).build();
    trackAdEvent(adEventInfo);
  }

  /**
   * 上报付费事件，事件名称来自 PayEventInfo.eventName。
   *
   * @param info 付费事件信息
   */
  @DeprecatedNotice(message = "被弃用了，后面改为用AppStatus处理专属埋点")
  public static synchronized void trackPayEvent(@NonNull PayEventInfo info) {
    Bundle bundle = info.toBundle();
    logEventBundle(info.eventName, bundle, true);
  }

  /**
   * 上报订单类事件，order_id 和 item_id 为空时不写入。
   *
   * @param eventName 事件名称
   * @param itemId    商品 ID
   * @param orderId   订单 ID
   */
  @DeprecatedNotice(message = "被弃用了，后面改为用AppStatus处理专属埋点")
  public static synchronized void trackOrderEvent(@NonNull String eventName, @Nullable String itemId, @Nullable String orderId) {
    Bundle bundle = new Bundle();
    // Null or empty ids are left out, so the event may be sent with global properties only.
    if (orderId != null && !orderId.isEmpty()) {
      bundle.putString("order_id", orderId);
    }
    if (itemId != null && !itemId.isEmpty()) {
      bundle.putString("item_id", itemId);
    }
    logEventBundle(eventName, bundle, true);
  }

  /**
   * 上报付费按钮展示事件（pay_btnshow）。
   *
   * @param itemId 商品 ID
   */
  @DeprecatedNotice(message = "被弃用了，后面改为用AppStatus处理专属埋点")
  public static void trackPayButtonShow(@NonNull String itemId) {
    // orderId is always null here, so only item_id can be set.
    trackOrderEvent("pay_btnshow", itemId, null);
  }
}
