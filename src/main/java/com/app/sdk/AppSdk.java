/*
 * Connects the app's SDKs to the application and activity lifecycles. init runs once per process:
 * it sets up core config, status, remote config and event tracking, and starts ad and third-party
 * tracking only when privacy consent is not required or was already given. While consent is
 * required and missing, the activity hooks record callback names per activity in pendingLifecycles
 * instead of running them; agreePrivacy then starts the held-back services and replays the
 * agreeing activity's recorded callbacks. onCreateAndVerify also compares the signing
 * certificate's MD5 with the configured value and finishes the activity on a mismatch.
 */
package com.app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ad.AppAd;
import com.app.analysis.AppAnalysis;
import com.app.common.PrivacyDialog;
import com.app.core.config.LocalConfig;
import com.app.status.AppStatus;

import app.ui.LocalStore;

import analytics.EventTracker;

import app.analytics.sdk.UmengTracker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import listener.SdkListener;
import listener.PrivacyCallback;
import app.callback.CrashReporter;

import androidx.fragment.app.FragmentActivity;
import com.app.ad.manager.ActivityManager;

import app.config2.AppCore;

import app.util.ActivityManager2;

import app.ui.Logger;

import app.ui.TaskRunner;

import app.review.flow.UserIdentity;

import adevent.AdEventTracker;
import adevent.AdEventParams;
import adkeys.Category;

import com.app.union.AppUnion;


import com.app.config.ConfigStore;

/**
 * SDK 外层调用类
 */
public class AppSdk {
    // 监听器
    @Nullable
    public static SdkListener sdkListener;

    // 未完成生命周期回调
    public static final Map<Integer, List<String>> pendingLifecycles = new HashMap<>();

    // 是否已初始化
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    // 是否尚未执行同意隐私协议的流程
    public static boolean privacyPending = true;

    /**
     * 转换字节数组为16进制字串
     *
     * @param bytes 字节数组
     * @return 16进制字串
     */
    public static String toHexString(byte[] bytes) {
        // Each byte becomes two uppercase hex digits, negative bytes as unsigned: {0x0A, (byte)
        // 0xFF} gives "0AFF", so a 16-byte MD5 digest gives 32 characters.
        StringBuilder builder = new StringBuilder();
        for (Byte b : bytes) {
            builder.append(String.format("%02X", b));
        }

        return builder.toString();
    }

    /**
     * 获取监听器
     *
     * @return 监听器
     */
    @Nullable
    public static SdkListener getSdkListener() {
        return sdkListener;
    }

    /**
     * 获取签名的MD5
     *
     * @param context context上下文对象
     * @return 签名的MD5
     */
    public static String computeSignatureMd5(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            // Only the first signature is hashed. A missing package or MD5 algorithm yields null,
            // which callers compare through Objects.equals.
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(signature.toByteArray());
            return toHexString(bytes);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 删除生命周期标记
     * 窗口销毁时删除该Activity挂起的生命周期回调，避免同意隐私协议时再次执行
     *
     * @param activity 活动窗口
     */
    public static void removeLifecycle(Activity activity) {
        // Uses the same identity hash as deferLifecycle, so the key matches regardless of any
        // equals or hashCode override in the activity class.
        int hash = System.identityHashCode(activity);
        pendingLifecycles.remove(hash);
        Logger.info("清除生命周期:" + activity.getClass().getName());
    }

    /**
     * 恢复生命周期回调
     * 用户同意隐私协议时，需要重新恢复进行执行生命周期回调
     *
     * @param activity 活动窗口
     */
    public static void replayLifecycle(Activity activity) {
        int hash = System.identityHashCode(activity);
        // Recorded callbacks run in arrival order, e.g. onCreate, onResume, onPause, and only for
        // this activity; entries recorded for other activities stay in the map.
        if (pendingLifecycles.containsKey(hash)) {
            List<String> list = pendingLifecycles.get(hash);
            if (list != null) {
                for (String lifecycle : list) {
                    Logger.info("释放并恢复生命周期:" + activity.getClass().getName() + "." + lifecycle);
                    switch (lifecycle) {
                        case "onCreate":
                            onCreateAndVerify(activity);
                            break;
                        case "onDestroy":
                            onDestroyInternal(activity);
                            break;
                        case "onPause":
                            onPauseInternal(activity);
                            break;
                        case "onResume":
                            onResumeInternal(activity);
                            break;
                    }
                }
            }

            // Removing the entry afterwards keeps a second replay of the same activity from
            // running the callbacks again.
            pendingLifecycles.remove(hash);
        }
    }

    /**
     * 延期生命周期组合
     * 在用户没有同意隐私协议时，挂起生命周期回调，等用户选择隐私协议后再调用
     *
     * @param activity  活动窗口
     * @param lifecycle 生命周期
     */
    public static void deferLifecycle(Activity activity, String lifecycle) {
        int hash = System.identityHashCode(activity);
        List<String> list;
        // New callbacks are appended to any existing list for the activity, so repeats like
        // onResume, onPause, onResume are all kept in order.
        if (pendingLifecycles.containsKey(hash)) {
            list = pendingLifecycles.get(hash);
        } else {
            list = null;
        }

        if (list == null) {
            list = new ArrayList<>();
        }

        list.add(lifecycle);

        // 保存回调列表
        pendingLifecycles.put(hash, list);
        Logger.info("挂起生命周期:" + lifecycle);
    }

    /**
     * 注册生命周期回调
     *
     * @param application 应用程序上下文对象
     */
    public static void registerLifecycleCallbacks(Application application) {
        // These callbacks feed only ActivityManager2; the ad and tracker hooks run only when the
        // host calls onCreate, onPause, onResume and onDestroy below.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                // 活动管理
                ActivityManager2.onCreate(activity);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // 活动管理
                ActivityManager2.onDestroy(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                ActivityManager2.onPause(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ActivityManager2.onResume(activity);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                ActivityManager2.onStop(activity);
            }
        });
    }

    /**
     * 获取上下文
     *
     * @param base     目标上下文
     * @param activity 活动窗口
     * @return 上下文
     */
    @NonNull
    public static Context attachBaseContext(Context base, Activity activity) {
        return AppAd.getAdContext(base, activity);
    }

    /**
     * 获取SDK配置信息
     *
     * @return SDK信息
     */
    public static LocalConfig getSdkLocalConfig() {
        return AppCore.getLocalConfig();
    }

    /**
     * 返回签名的MD5编码
     *
     * @param context 应用程序上下文
     * @return 签名的MD5编码
     */
    public static String getSignMd5(Context context) {
        return computeSignatureMd5(context);
    }

    /**
     * 用户同意后，初始化相关SDK
     *
     * @param application 应用程序上下文对象
     */
    public static void initAgreedServices(Application application) {
        initPrivacyServices(application);
    }

    /**
     * 初始化
     *
     * @param application application上下文对象
     */
    public static void init(Application application) {
        // getAndSet makes the first caller do the setup; every later call returns immediately.
        // AppCore.init has to come first because the following steps read AppCore.
        if (initialized.getAndSet(true)) {
            return;
        }

        // 初始化上下文对象
        AppCore.init(application);

        // 安装默认异常处理类
        installExceptionHandler();

        // 获取本地存储信息
        LocalConfig config = AppCore.getLocalConfig();

        // 评论相关
        UserIdentity.initUser(application);

        // 初始化状态管理
        AppStatus.init();

        // 获取远程配置信息
        ConfigStore.init(application, AppCore.isSdkReady());

        // 初始化事件追踪器
        EventTracker.init(application);

        // 初始化相关SDK
        if (!config.isInChina() || AppCore.isAgreePrivacy()) {
            // Outside China the services start right away; inside China they start here only if
            // consent was stored earlier, otherwise agreePrivacy starts them.
            initAgreedServices(application);
        }

        // 初始应用程序窗口
        AppUnion.init(application);

        // 使用天数回调
        reportDaysUsed();

        // 注册接收生命周期回调
        registerLifecycleCallbacks(application);

        // 上报初始化事件
        AdEventTracker.track(
                "sys.sdk",
                "onInitSuccess",
                new AdEventParams.ParamsBuilder()
                        .add(Category.SYSTEM, Category.Kind.INIT)
                        .build()
        );
    }

    /**
     * 初始化隐私协议所需的服务
     *
     * @param application 应用程序上下文对象
     */
    public static void initPrivacyServices(Application application) {
        Logger.info("同意隐私协议");

        // 初始化第三方事件追踪器
        EventTracker.initThirdParty(application);

        // 初始化广告SDK
        AppAd.init(application);
        AppAd.preInit(application);
    }

    /**
     * 初始化窗口
     *
     * @param activity 活动窗口
     */
    public static void onCreateAndVerify(final Activity activity) {
        // 应用程序窗口
        AppUnion.onCreate(activity);

        // 广告SDK
        AppAd.onCreate(activity);

        // 事件追踪
        EventTracker.onCreate(activity);

        // Only FragmentActivity instances can be registered with ActivityManager; other activities
        // skip this step.
        if (activity instanceof FragmentActivity) {
            ActivityManager.register((FragmentActivity) activity);
        }

        // 非小米/oppo/vivo渠道检查签名md5
        List<String> verifyChannels = Arrays.asList("mi", "xiaomi", "oppo", "vivo");
        // Exact, case-sensitive match against the four names; any other channel, including null,
        // gets the signature check.
        if (!verifyChannels.contains(AppCore.getChannel())) {
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs through TaskRunner, off the caller's flow. An empty configured MD5
                    // turns the check off; a null signature MD5 counts as a mismatch and finishes
                    // the activity.
                    String md5 = AppCore.getLocalConfig().getMd5();
                    String signMd5 = getSignMd5(activity);
                    if (!md5.isEmpty() && !Objects.equals(signMd5, md5)) {
                        Logger.error("签名非法:" + signMd5);
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * 销毁窗口
     *
     * @param activity 活动窗口
     */
    public static void onDestroyInternal(Activity activity) {
        // 广告SDK
        AppAd.onDestroy(activity);

        // 事件追踪
        EventTracker.onDestroy(activity);
    }

    /**
     * 窗口操作中断（别的窗口激活）
     *
     * @param activity 活动窗口
     */
    public static void onPauseInternal(Activity activity) {
        // 广告SDK
        AppAd.onPause(activity);

        // 事件追踪
        EventTracker.onPause(activity);
    }

    /**
     * 窗口操作恢复（从别的窗口恢复）
     *
     * @param activity 活动窗口
     */
    public static void onResumeInternal(Activity activity) {
        // 广告SDK
        AppAd.onResume(activity);

        // 事件追踪
        EventTracker.onResume(activity);
    }

    /**
     * 使用天数回调，天数增加时才通知
     */
    public static void reportDaysUsed() {
        // init calls this once, so a listener set after init is not notified by that call.
        if (sdkListener != null) {
            int daysUsed = AppCore.getAppInfo().getDaysSinceFirstLaunch();
            // The last reported day count starts at -1, so day 0 is reported; with 3 stored and 5
            // days used, 5 is reported and stored, and a later call with 5 reports nothing.
            if (daysUsed > LocalStore.Companion.getInt("app_sdk_last_days", -1)) {
                sdkListener.onDaysUsed(daysUsed);
                LocalStore.Companion.putInt("app_sdk_last_days", daysUsed);
            }
        }
    }

    /**
     * 安装默认异常处理类
     */
    public static void installExceptionHandler() {
        // Only debug builds wrap the existing default handler; release builds keep the handler
        // unchanged.
        if (AppCore.isDebug()) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(handler));
        }
    }

    /**
     * 是否同意了隐私协议
     *
     * @return {@code true}表示同意了隐私协议
     */
    public static boolean isAgreePrivacy() {
        return AppCore.isAgreePrivacy();
    }

    /**
     * 设置监听器
     *
     * @param listener SDK回调监听器
     */
    public static void setSdkListener(@Nullable final SdkListener listener) {
        sdkListener = listener;
    }

    /**
     * 显示隐私协议
     *
     * @param activity 活动窗口
     */
    public static void showPrivacyDialog(Activity activity, final PrivacyCallback callback) {
        // When consent is already stored, no dialog is shown and onAccept fires at once.
        if (!isAgreePrivacy()) {
            new PrivacyDialog.Builder(activity)
                    .callback(new PrivacyDialog.Callback() {
                        @Override
                        public void onAccept() {
                            // 同意隐私协议
                            agreePrivacy(activity);
                            // agreePrivacy runs before the caller's onAccept, so the services are
                            // already initialized when the caller continues.
                            callback.onAccept();
                        }

                        @Override
                        public void onExit() {
                            // 退出应用程序
                            callback.onExit();
                        }
                    })
                    .exitShown(true)
                    .show();
        } else {
            callback.onAccept();
        }
    }

    /**
     * 用户同意隐私协议（保存到本地）
     *
     * @param activity 当前活动窗口
     */
    public static void agreePrivacy(Activity activity) {
        // The flag makes this one-shot per process. Consent is stored first, so lifecycle calls
        // made during or after it run directly instead of being recorded; services start before
        // the replay so the replayed ad and tracker calls find them initialized.
        if (privacyPending) {
            AppCore.setAgreePrivacy(true);

            // 用户同意隐私协议，初始化接口
            AppUnion.onPrivacyAgreed(activity);

            // 初始化相关SDK
            initPrivacyServices(activity.getApplication());

            // 恢复生命周期
            replayLifecycle(activity);

            privacyPending = false;
        }
    }

    /**
     * 退出应用程序
     *
     * @param activity 活动窗口
     */
    public static void exit(Activity activity) {
        if (AppCore.isDebug()) {
            UmengTracker.onKillProcess(activity);
        }

        // 刷新事件追踪器
        AppAnalysis.flush();
    }

    // 打开SDK管理后台界面
    public static void showAdminActivity(Context context) {
        String component = "com.app.lib.console.activity.AppSdkActivity";
        String data = "appsdk://sdk.app.example/main?token=YOUR_ADMIN_TOKEN";
        // The target activity is named by class inside this app's own package, so the launch needs
        // that class declared in the app's manifest.
        ComponentName componentName = new ComponentName(context.getPackageName(), component);
        Intent intent = new Intent();
        intent.setData(Uri.parse(data));
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 初始化Activity的生命周期函数
     *
     * @param activity 活动窗口
     */
    public static void onCreate(Activity activity) {
        // Deferral applies only in China without consent; the recorded onCreate is replayed by
        // agreePrivacy.
        if (AppCore.isInChina() && !isAgreePrivacy()) {
            // 未同意隐私协议，将生命周期回调延迟到用户选择的时候
            deferLifecycle(activity, "onCreate");
        } else {
            onCreateAndVerify(activity);
        }
    }

    /**
     * 活动销毁
     *
     * @param activity 活动窗口
     */
    public static void onDestroy(Activity activity) {
        // The pending callbacks are dropped instead of deferring onDestroy, so a destroyed
        // activity's recorded onCreate or onResume never replays.
        if (AppCore.isInChina() && !isAgreePrivacy()) {
            // 删除掉本窗口挂起的回调（否则会导致用户选择同意时的重复调用）
            removeLifecycle(activity);
        } else {
            onDestroyInternal(activity);
        }
    }

    /**
     * 活动暂停
     *
     * @param activity 活动窗口
     */
    public static void onPause(Activity activity) {
        // The analytics flush below runs in both branches, whether the pause was deferred or
        // handled.
        if (AppCore.isInChina() && !isAgreePrivacy()) {
            // 用户没有同意隐私协议，延迟该回调，等用户选择后继续之前的回调
            deferLifecycle(activity, "onPause");
        } else {
            onPauseInternal(activity);
        }

        // 刷新事件追踪器
        AppAnalysis.flush();
    }

    /**
     * 活动恢复
     *
     * @param activity 活动窗口
     */
    public static void onResume(Activity activity) {
        if (AppCore.isInChina() && !isAgreePrivacy()) {
            // 用户没有同意隐私协议，延迟该回调，等用户选择后继续之前的回调
            deferLifecycle(activity, "onResume");
        } else {
            onResumeInternal(activity);
        }
    }
}
