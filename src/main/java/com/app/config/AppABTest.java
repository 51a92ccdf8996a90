/*
 * Keeps a process-wide registry of A/B tests and resolves string parameters for the rest of the
 * app from it. init must run first: it opens the "ab-test" preferences, then reloads stored plan
 * results, admin overrides and earlier parameter reads. addTest and initConfig then assign each
 * accepted test a random plan, persist it and notify listeners. resolveString answers a key by
 * checking, in order, admin entries, parameterCache, fixed values, stored plans, the first plan of
 * a test the user is not validly in, and finally the channel config. The event methods can copy
 * each event entry with the user's plan letters appended before reporting it.
 */
package com.app.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.config.abtest.config.ABConfig;
import com.app.config.abtest.config.ABFixed;
import com.app.config.abtest.config.ABTestConfig;
import com.app.config.abtest.info.ABValueInfo;
import com.app.config.abtest.info.ABValueInfoOld;
import com.google.gson.reflect.TypeToken;

import app.analytics.Analytics;
import app.config.ChannelConfig;
import app.abtest.AbTestListener;
import app.core.AppCore;
import app.util.AppLog;
import app.util.GsonHolder;
import app.util.PrefsStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AppABTest:
 * <br/> ABTest模式和固定模式互不冲突，获取参数时先检测固定值后检测ABTest值
 */
public class AppABTest {
    /**
     * ABTest监听器
     */
    public static final List<AbTestListener> listeners = new ArrayList<>();
    /**
     * ABTest配置
     */
    public static final ABTestConfig config = new ABTestConfig();
    /**
     * 计划名称
     */
    public static final String[] planLetters = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P"
    };
    /**
     * AB实验历史
     */
    public static final Map<String, ABValueInfo> abHistory = new HashMap<>();
    /**
     * 参数历史
     */
    public static final Map<String, String> parameterHistory = new HashMap<>();
    /**
     * 参数缓存
     */
    public static final Map<String, String> parameterCache = new HashMap<>();
    /**
     * 管理员测试
     */
    public static final Map<String, ABValueInfo> adminHistory = new HashMap<>();
    /**
     * 是否初始化
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * 是否初始化配置成功
     */
    public static boolean initConfigSuccess = false;
    /**
     * 持久化
     */
    public static PrefsStore prefs;

    /**
     * 添加监听
     */
    public static void addOnABTestListener(@Nullable AbTestListener listener) {
        // A null listener is ignored. Removing before adding keeps at most one registration per
        // equal listener and moves a re-added one to the end of the notification order.
        if (listener == null) return;
        synchronized (listeners) {
            listeners.remove(listener);
            listeners.add(listener);
        }
    }

    /**
     * 添加某个ABTest
     *
     * @param test ABConfig
     */
    public static boolean addTest(ABConfig test) {
        // The test must be initialized first because selectRandomPlan writes to prefs, which is
        // only assigned in init.
        if (!isInit()) {
            logMessage("请先调用初始化方法");
            return false;
        }
        if (test == null) {
            return false;
        }
        //检查本次ABTest是否合法
        boolean check = test.check();
        if (!check) {
            return false;
        }
        //重复添加ABTest
        if (config.findTest(test.name) != null) {
            return false;
        }
        //添加合法ABTest
        config.abList.add(test);
        //ABTest前提条件是已经初始化了
        if (!isInit()) {
            return false;
        }
        //是固定值实验的，不能再ABTest了
        if (getFixedTest(test.name) != null) {
            return false;
        }
        //已经添加过结果的ABTest不会再修改结果，也不会再次加入本次启动实验集合
        if (getTestInfo(test.name) != null) {
            return false;
        }
        //有效ABTest数量是否超过设定
        int count = countValidTests();
        if (count >= config.maxABSize) {
            return false;
        }
        //版本条件判断
        boolean checkVersion = checkVersion(test);
        if (!checkVersion) {
            return false;
        }
        //避免出现参数相同的配置
        boolean healthCheck = hasParameterConflict(test);
        if (!healthCheck) {
            return false;
        }
        // selectRandomPlan records and persists the draw; cacheParameters then fills only keys
        // that are not cached yet.
        ABValueInfo info = selectRandomPlan(test);
        cacheParameters(info);
        //记录
        String letter = getPlanLetter(info.position);
        Map<String, Object> map = new HashMap<>();
        map.put(test.name, "用户数_" + letter);
        reportEvent("ABTest", map);
        logInfo("参与了测试【" + test.name + "】【" + letter + "】方案" + "\n" + info.toParameterString());
        Analytics.setUserProperty("abtest", getPlanFullName(test.name));
        //通知监听
        List<AbTestListener> snapshot;
        // Listeners are copied under the lock and called outside it, so a listener may add or
        // remove listeners during onAbTest without disturbing this loop.
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (AbTestListener listener : snapshot) {
            listener.onAbTest(info);
        }
        return true;
    }

    /**
     * 版本条件判断
     */
    public static boolean checkVersion(ABConfig test) {
        // A test with no plan data is rejected; the optional ctrl condition must also pass.
        if (test.data == null) return false;
        if (test.ctrl != null) {
            if (!test.ctrl.check()) {
                return false;
            }
        }
        // isOnlyNew requires the first installed version to equal the current one, so the user has
        // not upgraded. isOnlyEqualVer switches the appVer comparison from at-least to exact; with
        // appVer 30 and versions 32, the at-least rule passes and the exact rule fails.
        if (test.isOnlyNew) {
            if (test.isOnlyEqualVer) {
                return AppCore.getAppInfo().getFirstVersionCode() == AppCore.getAppInfo().getVersionCode() && AppCore.getAppInfo().getFirstVersionCode() == test.appVer;
            } else {
                return AppCore.getAppInfo().getFirstVersionCode() == AppCore.getAppInfo().getVersionCode() && AppCore.getAppInfo().getFirstVersionCode() >= test.appVer;
            }
        } else {
            if (test.isOnlyEqualVer) {
                return AppCore.getAppInfo().getVersionCode() == test.appVer;
            } else {
                return AppCore.getAppInfo().getVersionCode() >= test.appVer;
            }
        }
    }

    /**
     * 检测参数冲突情况
     *
     * @param test ABTest
     * @return 是否有冲突  true:无冲突    false:有冲突
     */
    public static boolean hasParameterConflict(ABConfig test) {
        // Returns true only when no key in any plan is claimed by a fixed value active for this
        // user, by any stored test record (valid or not), or by parameterHistory. The loop checks
        // every key without stopping early, but one hit is enough for false.
        if (test.data == null) return false;
        boolean conflict = false;
        List<Map<String, String>> data = test.data;
        for (Map<String, String> map : data) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                if (findFixedByParameter(key) != null
                        || findTestByParameter(key) != null
                        || parameterHistory.containsKey(key)) {
                    conflict = true;
                }
            }
        }
        return !conflict;
    }

    /**
     * 根据测试名称获取用户参与的方案
     *
     * @return 结果        true:项目名称存在且方案有效    false:项目名称存在但方案无效，或名称不存在
     */
    public static boolean canTest(String name) {
        // False both for unknown names and for records marked invalid, such as fixed, default or
        // createInvalidABTest entries.
        ABValueInfo info = getTestInfo(name);
        return info != null && info.isValid();
    }

    /**
     * 根据测试名称获取用户参与的方案
     *
     * @return 结果
     */
    @Nullable
    public static ABValueInfo getTestInfo(String name) {
        // Null means the user has no record for this name in this run or in stored history.
        if (abHistory.containsKey(name)) {
            return abHistory.get(name);
        } else {
            return null;
        }
    }

    /**
     * 获取所有的测试
     */
    public static List<ABValueInfo> getAllTest() {
        //拷贝一份，避免对其破坏
        return new ArrayList<>(abHistory.values());
    }

    /**
     * 创建一个无效的ABTest
     */
    public static ABValueInfo createInvalidABTest(String name, List<String> sizes) {
        //实验名称已存在则直接返回
        ABValueInfo info = getTestInfo(name);
        // Each size becomes one plan whose only key is the test name itself; name "x" with sizes
        // ["1","2"] gives plans {x=1} and {x=2}. Like addTest, this needs init because
        // selectRandomPlan writes to prefs. parameterCache is not filled here.
        if (info == null) {
            //创建无效ABTest
            ABConfig test = new ABConfig();
            test.name = name;
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < sizes.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put(name, sizes.get(i));
                list.add(map);
            }
            test.data = list;
            //根据配置创建参数数据返回
            info = selectRandomPlan(test);
            // The entry stored by selectRandomPlan is this same object, so it is also marked
            // invalid in abHistory, and the map is stored again so this survives a restart.
            info.isValid = false;
            prefs.putString("ab_test_ab_history_v3", GsonHolder.getGson().toJson(abHistory));
            return info;
        } else {
            return info;
        }
    }

    /**
     * 根据string获取一个boolean值类型的参数
     */
    public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
        // The default is passed down as text, so an unknown key returns it unchanged.
        // Boolean.parseBoolean does not throw; any text other than "true" (any case) gives false.
        // A null result, such as a stored null marker, falls back to the default.
        String value = getString(key, String.valueOf(defaultValue));
        if (value != null && !value.isEmpty()) {
            try {
                return Boolean.parseBoolean(value);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * 根据string获取一个float值类型的参数
     */
    public static float getFloat(@NonNull String key, float defaultValue) {
        // Text that is not a number, such as "abc", throws NumberFormatException, which is caught
        // and gives the default.
        String value = getString(key, String.valueOf(defaultValue));
        if (value != null && !value.isEmpty()) {
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * 从json中获取一个java bean对象
     *
     * @param key   key
     * @param clazz java bean 的class 类对象
     */
    @Nullable
    public static <T> T getFormJson(@NonNull String key, Class<T> clazz) {
        // A missing key yields null because the fallback is null; a Gson parse failure is logged
        // and also yields null.
        String json = getString(key, null);
        if (json != null && !json.isEmpty()) {
            try {
                return GsonHolder.getGson().fromJson(json, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 从json中获取某个类型的对象
     *
     * @param key  key
     * @param type Type类型 通过TypeToken来获取具体类型
     */
    @SuppressWarnings("UnusedDeclaration")
    @Nullable
    public static <T> T getFormJson(@NonNull String key, Type type) {
        // Same as the Class overload, but the Type can describe generic targets such as lists
        // built with TypeToken.
        String json = getString(key, null);
        if (json != null && !json.isEmpty()) {
            try {
                return GsonHolder.getGson().fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 根据string获取一个int值类型的参数
     */
    public static int getInt(@NonNull String key, int defaultValue) {
        // Integer.parseInt rejects decimals, so a stored "1.5" returns the default.
        String value = getString(key, String.valueOf(defaultValue));
        if (value != null && !value.isEmpty()) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * 根据string获取一个long值类型的参数
     */
    @SuppressWarnings("UnusedDeclaration")
    public static long getLong(@NonNull String key, long defaultValue) {
        // Parsing failures and empty or null values fall back to the default, as in getInt.
        String value = getString(key, String.valueOf(defaultValue));
        if (value != null && !value.isEmpty()) {
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * 获取实验名_+实验选项，实验无效或不存在时选项为A
     *
     * @param testName String
     * @return String 实验名
     */
    public static String getPlanFullName(String testName) {
        // For test "guide" at position 2 this gives "guide_C"; with no valid record
        // getPlanLetter(-1) gives "guide_A".
        ABValueInfo info = getTestInfo(testName);
        if (info != null && info.isValid()) {
            return testName + "_" + getPlanLetter(info.position);
        } else {
            return testName + "_" + getPlanLetter(-1);
        }
    }

    /**
     * 获取实验选项名，实验无效或不存在时为A
     *
     * @param testName String
     * @return String 实验选项 A/B/C/D/E/F之类
     */
    public static String getPlanName(String testName) {
        // Invalid or missing records map to position -1, which getPlanLetter turns into "A".
        ABValueInfo info = getTestInfo(testName);
        int position = info != null
                && info.isValid() ? info.position : -1;
        return getPlanLetter(position);
    }

    /**
     * 获取字符串参数，如果该参数参与了某个ABTest或配置了初始化参数修正，则返回对应结果，否则返回默认结果
     */
    @Nullable
    public static String getString(@NonNull String key, @Nullable String defaultValue) {
        // All typed getters go through here, so they share resolveString's lookup order and its
        // side effects on history and preferences.
        return resolveString(key, defaultValue);
    }

    /**
     * 是否初始化
     */
    public static boolean isInit() {
        return initialized.get();
    }

    /**
     * 是否成功初始化配置
     */
    public static boolean isInitConfigSuccess() {
        return initConfigSuccess;
    }

    /**
     * 是否为一个新用户
     *
     * @return 是否
     */
    public static boolean isNewUser() {
        // The new-user test is delegated to AppCore.isSameVersion; findFixedByParameter uses it to
        // gate fixed values marked isOnlyNew.
        return AppCore.isSameVersion();
    }

    /**
     * 从服务器获取的json 初始化ABTest配置
     *
     * @param json 在线配置json
     */
    public static void initConfig(@Nullable String json) {
        // After one successful apply, later calls do nothing. Empty input is skipped, and a parse
        // error or an exception while applying is logged, leaving initConfigSuccess false so a
        // later call can try again.
        if (initConfigSuccess) return;
        if (json == null || json.isEmpty()) return;
        try {
            ABTestConfig config = GsonHolder.getGson().fromJson(json, ABTestConfig.class);
            if (null == config) return;
            initConfig(config);
        } catch (Exception e) {
            logError("解析ABTest在线配置失败", e);
        }
    }

    /**
     * 初始化ABTest
     */
    public static void init(Context context) {
        // getAndSet lets only the first call run the setup. prefs is assigned before the load
        // methods because each of them reads from it.
        if (!initialized.getAndSet(true)) {
            AppCore.init(context);
            prefs = PrefsStore.getOrCreate(context, "ab-test");
            //初始化数据
            loadAbHistory();
            loadAdminHistory();
            loadParameterHistory();
            //总记录
            int count = countValidTests();
            StringBuilder builder;
            int index = 1;
            AppLog.logSdkInfo("【ABTest】初始化成功:"
                    + "\n\t首次版本号:" + AppCore.getAppInfo().getFirstVersionCode()
                    + "\n\t首次版本名:" + AppCore.getAppInfo().getFirstVersionName()
                    + "\n\t首次日期:" + AppCore.getAppInfo().getFirstDate()
                    + "\n\t首次时间:" + AppCore.getAppInfo().getFirstTime()
                    + "\n\t当前版本号:" + AppCore.getAppInfo().getVersionCode()
                    + "\n\t当前版本名:" + AppCore.getAppInfo().getVersionName());

            // Every launch reports one "启动数_" event per valid stored test, so counts build up
            // across launches, unlike the one-time "用户数_" event in addTest.
            if (count > 0) {
                builder = new StringBuilder();
                builder.append("用户ABTest参与历史:");
                builder.append("有效次数(").append(count).append(")");
                //记录所有参与的
                Set<String> keys = abHistory.keySet();
                for (String key : keys) {
                    ABValueInfo info = abHistory.get(key);
                    if (info != null) {
                        String letter = getPlanLetter(info.position);
                        builder.append("\n\t【").append(index++).append("】【").append(key).append("】");
                        builder.append("【方案").append(letter).append("】");
                        if (info.isValid()) {
                            builder.append("【有效】");
                            Map<String, Object> map = new HashMap<>();
                            map.put(info.name, "启动数_" + letter);
                            reportEvent("ABTest", map);
                        } else {
                            builder.append("【无效】");
                        }
                        builder.append("\n");
                        builder.append(info.toParameterString());
                    }
                }
                logInfo(builder.toString());
            }
        }
    }

    /**
     * 初始化配置
     *
     * @param config ABTestConfig
     */
    public static void initConfig(ABTestConfig config) {
        //设置最大ABTest参与数
        AppABTest.config.maxABSize = config.maxABSize;
        //添加需要记录到事件的名单
        if (config.listenEvent != null && !config.listenEvent.isEmpty()) {
            // The event list is replaced only by a non-empty one, while maxABSize is taken as
            // given.
            AppABTest.config.listenEvent = config.listenEvent;
        }
        //修正相关参数
        Set<String> keys = config.fixed.keySet();
        for (String key : keys) {
            ABFixed fixed = config.fixed.get(key);
            if (fixed != null) {
                AppABTest.config.fixed.put(key, fixed);
            }
        }
        //按照顺序添加ABTest
        for (ABConfig test : config.abList) {
            // Order matters: earlier tests claim parameter keys and maxABSize slots first.
            // Rejected tests are skipped silently.
            addTest(test);
        }
        logInfo("解析ABTest在线配置成功");
        // The flag is set even when every test was rejected, as long as nothing threw.
        initConfigSuccess = true;
    }

    /**
     * 初始化数据
     */
    public static void loadAbHistory() {
        //从存储里获取到用户A-B Test历史
        String json = prefs.getString("ab_test_ab_history_v3", null);
        // Each restored record also seeds parameterCache, so its values win over later fixed or
        // default lookups for the same keys.
        if (json != null && !json.isEmpty()) {
            try {
                Type type = new TypeToken<Map<String, ABValueInfo>>() {
                }.getType();
                Map<String, ABValueInfo> map = GsonHolder.getGson().fromJson(json, type);
                if (map != null) {
                    Set<String> keys = map.keySet();
                    for (String key : keys) {
                        ABValueInfo info = map.get(key);
                        if (info != null) {
                            abHistory.put(key, info);
                            cacheParameters(info);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //从旧存储里获取到用户A-B Test历史，并转移到新对象里面
        String jsonV2 = prefs.getString("ab_test_ab_history_v2", null);
        // The v2 data is read again on every init, and its entries replace any v3 records with the
        // same name before the merged map is written back under the v3 key.
        if (jsonV2 != null && !jsonV2.isEmpty()) {
            try {
                Type type = new TypeToken<Map<String, ABValueInfoOld>>() {
                }.getType();
                Map<String, ABValueInfoOld> oldMap = GsonHolder.getGson().fromJson(jsonV2, type);
                if (oldMap != null) {
                    Set<String> keys = oldMap.keySet();
                    for (String oldKey : keys) {
                        ABValueInfoOld oldInfo = oldMap.get(oldKey);
                        if (oldInfo != null) {
                            //转成新数据
                            ABValueInfo newInfo = new ABValueInfo(oldKey, "");
                            newInfo.position = oldInfo.position;
                            // A v2 entry becomes a one-parameter test named after its key;
                            // position -1 makes it invalid, while 0 makes it a valid plan A.
                            newInfo.isValid = newInfo.position >= 0;
                            newInfo.parameterMap.put(oldKey, oldInfo.value);
                            abHistory.put(oldKey, newInfo);
                            cacheParameters(newInfo);
                        }
                    }
                    //保存到新地址存储区
                    prefs.putString("ab_test_ab_history_v3", GsonHolder.getGson().toJson(abHistory));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 初始化数据
     */
    public static void loadAdminHistory() {
        //从存储里获取到管理员测试记录
        String json = prefs.getString("ab_test_admin_history", null);
        // Admin entries are consulted first by resolveString, before the cache, so they override
        // every other source.
        if (json != null && !json.isEmpty()) {
            try {
                Type type = new TypeToken<Map<String, ABValueInfo>>() {
                }.getType();
                Map<String, ABValueInfo> map = GsonHolder.getGson().fromJson(json, type);
                if (map != null) {
                    Set<String> keys = map.keySet();
                    for (String key : keys) {
                        //由管理员手动添加
                        ABValueInfo info = map.get(key);
                        if (info != null) {
                            adminHistory.put(key, info);
                            cacheParameters(info);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化数据
     */
    public static void loadParameterHistory() {
        //从存储里获取到参数测试历史
        String json = prefs.getString("ab_test_parameter_history", null);
        // These are keys read earlier without any test behind them. Their presence blocks new
        // tests that use them and overrides the first-plan defaults in findDefaultByParameter.
        if (json != null && !json.isEmpty()) {
            try {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> map = GsonHolder.getGson().fromJson(json, type);
                if (map != null) {
                    Set<String> keys = map.keySet();
                    for (String key : keys) {
                        String parameter = map.get(key);
                        if (parameter != null) {
                            parameterHistory.put(key, parameter);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除监听
     *
     * @param listener AbTestListener
     */
    public static void removeOnABTestListener(@NonNull AbTestListener listener) {
        // Removal matches by equals, as in addOnABTestListener.
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * 用来debug，打印错误日志信息
     */
    public static void logMessage(String message) {
        // Messages are written at error level.
        AppLog.logError("【ABTest】" + message);
    }

    /**
     * 设置需要自动附带ABTest分组信息的事件名单
     *
     * @param events List
     */
    public static void setListenEvent(List<String> events) {
        // A null list turns off key appending in both event and updateEvent.
        config.listenEvent = events;
    }

    /**
     * 设置最大有效测试实验数
     *
     * @param max int
     */
    public static void setMaxABSize(int max) {
        // Only later addTest calls are limited; existing valid records stay.
        config.maxABSize = max;
    }

    /**
     * 打开管理员界面
     */
    public static void showAdminActivity(Context context) {
        // The target activity is addressed by class name within the calling app's package.
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        ComponentName component = new ComponentName(context.getPackageName(), "com.eyewind.abtest.activity.ABTestActivity");
        Intent intent = new Intent();
        intent.setData(Uri.parse("ew://abtest.vendor.example/main?token=YOUR_ADMIN_TOKEN"));
        intent.setComponent(component);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void logError(String message, Exception e) {
        AppLog.logException("【ABTest】" + message, e);
    }

    /**
     * 用来debug，打印日志信息
     */
    public static void logInfo(String message) {
        AppLog.logInfo("【ABTest】" + message);
    }

    /**
     * 输入事件名称与内容描述行记录，并转发到event
     */
    public static void updateEvent(String key, String value) {
        // Unlike the map overload of updateEvent, this one goes through event, so the event is
        // reported.
        Map<String, Object> map = new HashMap<>();
        map.put("data", value);
        event(key, map);
    }

    /**
     * 如果事件在监听名单中，则为map添加ABTest相关的key（如果ABTest有效），不上报事件
     */
    public static void updateEvent(String key, Map<String, Object> map) {
        // Only the caller's map is changed; nothing is reported.
        if (null == config.listenEvent) return;
        if (config.listenEvent.contains(key)) {
            appendAbSuffix(map);
        }
    }

    public static void reportEvent(String key, Map<String, Object> map) {
        // Sends the map as is, with no plan keys added.
        Analytics.trackUmengEvent(key, map);
    }

    /**
     * 输入事件名称与内容描述行记录，如果事件在监听即listen模式下会添加一些自动ABTest的key返回（如果ABTest有效），然后再上报
     *
     * @param key   key
     * @param value value
     */
    public static void event(String key, String value) {
        // The value is wrapped under the key "data" before the map overload handles it.
        Map<String, Object> map = new HashMap<>();
        map.put("data", value);
        event(key, map);
    }

    /**
     * 输入事件名称与内容描述行记录，如果事件在监听即listen模式下会添加一些自动ABTest的key返回（如果ABTest有效），然后再上报
     *
     * @param key key
     * @param map map
     */
    @SuppressWarnings("WeakerAccess")
    public static void event(String key, Map<String, Object> map) {
        //如果在监听名单，那么需要自动添加ABTest相关的参数
        if (config.listenEvent != null && config.listenEvent.contains(key)) {
            // The caller's map gets the plan keys added before it is reported.
            appendAbSuffix(map);
        }
        reportEvent(key, map);
    }

    /**
     * For each test in abList with a valid record, each original non-null entry is copied under a
     * suffixed key. Map {data="x"} with test "guide" on plan B gains data_AB_guide="x_B". Keys are
     * snapshotted first, so the added keys are not iterated and the map is not changed during its
     * own key iteration.
     */
    public static void appendAbSuffix(Map<String, Object> map) {
        List<ABConfig> listenABTest = config.abList;
        List<String> keys = new ArrayList<>(map.keySet());
        for (ABConfig test : listenABTest) {
            //如果ABTest有效则拼接key给出去记录到统计
            if (test == null) continue;
            for (String key : keys) {
                Object value = map.get(key);
                if (value != null) {
                    ABValueInfo info = getTestInfo(test.name);
                    if (info != null && info.isValid()) {
                        String string = getPlanName(info.name);
                        String newKey = key + "_AB_" + info.name;
                        map.put(newKey, value + "_" + string);
                    }
                }
            }
        }
    }

    /**
     * 锁定某一个ABTest的结果固定为某个值
     *
     * @param name String
     * @param test ABFixed
     */
    public static void fixValue(@NonNull String name, @NonNull ABFixed test) {
        // Any earlier fixed value with this name is replaced. Keys already in parameterCache keep
        // their cached values, because resolveString checks the cache before fixed values.
        config.fixed.put(name, test);
    }

    /**
     * 锁定一组参数的数据，自动设为只针对新用户
     *
     * @param key Map
     */
    public static void fixValue(@NonNull String name, @NonNull Map<String, String> key) {
        // The map passed in is stored directly, and this overload always limits it to new users.
        ABFixed abFixed = new ABFixed();
        abFixed.isOnlyNew = true;
        abFixed.parameterMap = key;
        config.fixed.put(name, abFixed);
    }

    /**
     * 锁定一组参数的数据
     *
     * @param key Map 规定参数对应的值
     */
    public static void fixValue(@NonNull String name, @NonNull Map<String, String> key, boolean onlyNewUser) {
        // Same as above, except the caller chooses whether only new users get the values.
        ABFixed abFixed = new ABFixed();
        abFixed.isOnlyNew = onlyNewUser;
        abFixed.parameterMap = key;
        config.fixed.put(name, abFixed);
    }

    /**
     * 如果测试名称配置了固定值，则返回固定值结果，否则返回null
     *
     * @param testName String
     */
    @Nullable
    public static ABValueInfo getFixedTest(String testName) {
        // A fixed entry with an empty parameter map counts as no fixed value.
        ABFixed fixed = config.getFixed(testName);
        if (fixed != null && !fixed.parameterMap.isEmpty()) {
            //只针对新用户时，优先使用历史结果
            if (fixed.isOnlyNew) {
                ABValueInfo info = getTestInfo(testName);
                //获取到了，那么就用这个返回
                if (info != null) return info;
            }
            //否则返回固定值结果
            ABValueInfo info = new ABValueInfo(testName, fixed.desc);
            // Position -1 and isValid false make getPlanLetter report "A" and canTest report
            // false. The parameter map object is shared with the fixed entry.
            info.position = -1;
            info.isValid = false;
            info.parameterMap = fixed.parameterMap;
            return info;
        } else {
            return null;
        }
    }

    /**
     * 根据参数名查找固定值配置，必须是有效固定值
     *
     * @return 如果没找到 返回null
     */
    @Nullable
    public static ABValueInfo findFixedByParameter(String key) {
        // The first matching entry is returned. Entries marked isOnlyNew apply only when isNewUser
        // is true.
        Set<String> keys = config.fixed.keySet();
        for (String testName : keys) {
            ABFixed fixed = config.fixed.get(testName);
            // A null or empty fixed entry is skipped, and the search goes on with later entries.
            if (fixed == null || fixed.parameterMap.isEmpty()) {
                continue;
            } else if (!fixed.isOnlyNew || isNewUser()) {
                if (fixed.parameterMap.containsKey(key)) {
                    ABValueInfo info = new ABValueInfo(testName, fixed.desc);
                    info.position = -1;
                    info.isValid = false;
                    info.parameterMap = fixed.parameterMap;
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 根据参数名查找未生效ABTest的第一组数据作为默认值
     *
     * @return 如果没找到 返回null
     */
    @Nullable
    public static ABValueInfo findDefaultByParameter(String key) {
        // Tests the user is validly in are skipped; for any other test, its first plan supplies
        // default values.
        List<ABConfig> listen = config.abList;
        for (ABConfig test : listen) {
            if (test == null || canTest(test.name)) {
                continue;
            }
            List<Map<String, String>> data = test.data;
            Map<String, String> map;
            if (null != data && data.size() > 0 && (map = data.get(0)).containsKey(key)) {
                // An earlier recorded read replaces the value inside the test's first plan map
                // itself, so that plan keeps that value from then on.
                if (parameterHistory.containsKey(key)) {
                    map.put(key, parameterHistory.get(key));
                }
                ABValueInfo info = new ABValueInfo(test.name, test.desc);
                info.position = -1;
                info.isValid = false;
                info.parameterMap = map;
                return info;
            }
        }
        return null;
    }

    /**
     * 返回ABTest的方案字母名字，超出字母范围时返回序号
     */
    public static String getPlanLetter(int index) {
        // Examples: -1 and 0 give "A", 3 gives "D", and 16, beyond the sixteen letters, gives
        // "17".
        if (index <= -1) {
            return "A";
        } else if (index < planLetters.length) {
            return planLetters[index];
        } else {
            return String.valueOf(index + 1);
        }
    }

    /**
     * 当前有效测试总数
     */
    public static int countValidTests() {
        // Only records marked valid are counted; addTest compares this count with maxABSize.
        int count = 0;
        Collection<ABValueInfo> values = abHistory.values();
        for (ABValueInfo value : values) {
            if (value.isValid()) {
                count++;
            }
        }
        return count;
    }

    /**
     * The first admin record whose parameter map has the key wins.
     */
    public static ABValueInfo findAdminTestByParameter(String key) {
        Set<String> keys = adminHistory.keySet();
        for (String name : keys) {
            ABValueInfo info = adminHistory.get(name);
            if (info != null && !info.parameterMap.isEmpty() && info.parameterMap.containsKey(key)) {
                return info;
            }
        }
        return null;
    }

    @Nullable
    public static ABValueInfo findTestByParameter(String key) {
        // Invalid records match too, so fixed, default and createInvalidABTest entries stored here
        // also answer for their keys.
        Set<String> keys = abHistory.keySet();
        for (String name : keys) {
            ABValueInfo info = abHistory.get(name);
            if (info == null) continue;
            if (info.parameterMap.containsKey(key)) {
                return info;
            }
        }
        return null;
    }

    @NonNull
    public static ABValueInfo selectRandomPlan(ABConfig test) {
        // Math.random is in [0,1), so the index runs from 0 to size-1; with three plans, 0.7 gives
        // index 2, plan "C". Plan data must be non-empty, or data.get(0) throws.
        int size = test.data.size();
        int position = (int) (Math.random() * size);
        ABValueInfo info = new ABValueInfo(test.name, test.desc);
        info.position = position;
        info.isValid = true;
        Map<String, String> map = test.data.get(position);
        Set<String> keys = map.keySet();
        for (String key : keys) {
            String value = map.get(key);
            // Null or empty values are left out of the record, so those keys stay unclaimed by
            // this test.
            if (value != null && !value.isEmpty()) {
                info.parameterMap.put(key, value);
            }
        }
        //保存
        abHistory.put(test.name, info);
        // The whole history map is serialized and written on each call, replacing any earlier
        // record of this name.
        prefs.putString("ab_test_ab_history_v3", GsonHolder.getGson().toJson(abHistory));
        return info;
    }

    public static void cacheParameters(ABValueInfo info) {
        // The first value cached for a key is kept; later records with the same key do not replace
        // it.
        Set<String> keys = info.parameterMap.keySet();
        for (String key : keys) {
            String value = info.parameterMap.get(key);
            if (value == null) continue;
            if (!parameterCache.containsKey(key)) {
                parameterCache.put(key, value);
            }
        }
    }

    /**
     * @param key          参数key
     * @param defaultValue 参数默认值
     */
    @Nullable
    public static String resolveString(@NonNull String key, @Nullable String defaultValue) {
        String string;
        //优先查找管理员测试
        ABValueInfo info = findAdminTestByParameter(key);
        // Admin values bypass the cache and are never written into it.
        if (info == null) {
            //查找是否已存在记录结果
            if (parameterCache.containsKey(key)) {
                string = parameterCache.get(key);
                // A cached null or empty value is replaced by the default, with the marker
                // standing for a null default, and the default is returned. The preference write
                // stores parameterHistory, not the cache.
                if (string == null || string.isEmpty()) {
                    parameterCache.put(key, defaultValue == null ? "*#null#*" : defaultValue);
                    prefs.putString("ab_test_parameter_history", GsonHolder.getGson().toJson(parameterHistory));
                    return defaultValue;
                } else {
                    return decodeNullable(string);
                }
            } else {
                // Fixed values come before stored plans, then first-plan defaults, then the
                // channel config.
                info = findFixedByParameter(key);
                if (info == null) {
                    info = findTestByParameter(key);
                    if (info == null) {
                        info = findDefaultByParameter(key);
                        if (info == null) {
                            // The channel result is recorded in parameterHistory, with the marker
                            // for null, and persisted. That blocks later tests on this key, but
                            // the key is not cached, so each read repeats this lookup.
                            string = ChannelConfig.getChannelValue(key, defaultValue);
                            synchronized (parameterHistory) {
                                parameterHistory.put(key, string == null ? "*#null#*" : string);
                                prefs.putString("ab_test_parameter_history", GsonHolder.getGson().toJson(parameterHistory));
                            }
                            return string;
                        } else {
                            //默认实验也有可能很特殊，即为无效
                            abHistory.put(info.name, info);
                            // The default record is stored under its test name as invalid, so a
                            // later addTest for that test finds an existing record and does not
                            // draw a plan.
                            prefs.putString("ab_test_ab_history_v3", GsonHolder.getGson().toJson(abHistory));
                        }
                    }
                } else {
                    // A fixed result is stored under its test name, replacing any existing record
                    // for that name.
                    abHistory.put(info.name, info);
                    prefs.putString("ab_test_ab_history_v3", GsonHolder.getGson().toJson(abHistory));
                }
                // Caching makes the next read of this key take the cache path.
                cacheParameters(info);
            }
        }
        // Every path that reaches this line has a non-null info whose map was matched by this key.
        return decodeNullable(info.parameterMap.get(key));
    }

    @Nullable
    public static String decodeNullable(String string) {
        // The marker stands for a stored null, so callers get null back instead of the marker
        // text.
        if ("*#null#*".equals(string)) {
            return null;
        }
        return string;
    }
}
