/*
 * Holds the native ad card settings: display limits, localized title and button text, a list of ad
 * entries and an optional device filter. canShow allows display only when the open flag is set,
 * the Ctrl filter passes (if one is set) and the ad list is not empty. Localized strings are
 * stored as maps keyed by language and resolved against the default Locale by the shared translate
 * method, which both the config and each AdInfo use. AdInfo and Ctrl are inner, non-static
 * classes, so each instance is tied to an enclosing ConfigInfo.
 */
package com.ew.nativead.card.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class ConfigInfo {
    private static final String[] VIDEO_PCK = new String[]{"com.find.out.hidden.objects","com.mind.quiz.brain.find"};

    private static final String CTRL_MAP_MODEL = "model";
    private static final String CTRL_MAP_BRAND = "brand";
    private static final String CTRL_MAP_COUNTRY = "country";

    /**
     * AdInfo.getType returns TYPE_VIDEO when a raw resource named after the ad's package exists,
     * otherwise TYPE_IMAGE.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 0;

    /**
     * Master switch; while it is false, canShow returns false whatever ctrl or adList hold.
     */
    private boolean isOpen;

    /**
     * 同时群体最大数量
     */
    private int offset = 3;
    /**
     * 冷却CD
     */
    private int cdTime = 60;
    /**
     * 当场最大数量
     */
    private int maxShow = 1;
    /**
     * 关闭按钮启动时间
     */
    private long closeStartDelay = 3000;
    /**
     * 标题
     */
    private Map<String,String> title = new LinkedHashMap<>();
    /**
     * 按钮文案
     */
    private Map<String,String> button = new LinkedHashMap<>();

    /**
     * Entries added through addAdInfo are copies, while setAdList stores the given list itself; a
     * null list makes addAdInfo do nothing and allAd return an empty list.
     */
    private List<AdInfo> adList = new ArrayList<>();
    /**
     * 控制
     */
    private Ctrl ctrl;

    /**
     * An inner class, so getTitle and getSdecs can call the enclosing config's translate; each
     * instance needs an outer ConfigInfo, which is how addAdInfo creates them.
     */
    public final class AdInfo {
        /**
         * 权重
         */
        private int weight = 1;
        /**
         * 包名
         */
        private String pkg = "";
        /**
         * 标题
         */
        private Map<String,String> title = new LinkedHashMap<>();
        /**
         * 描述
         */
        private Map<String,String> desc = new LinkedHashMap<>();

        /**
         * app id
         */
        private String appId = "";
        /**
         * 链接
         */
        private String link = "";

        /**
         * 图标
         */
        private String icon = "";

        /**
         * 图片
         */
        private String img = "";

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getPkg() {
            return pkg;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        /**
         * Resolves the title map for the current locale through translate, giving null when the
         * map is null or empty.
         */
        public String getTitle() {
            return translate(title);
        }

        public String getSdecs() {
            return translate(desc);
        }

        public Map<String, String> getTitleMap() {
            return title;
        }

        public void setTitle(Map<String, String> title) {
            this.title = title;
        }

        public Map<String, String> getDesc() {
            return desc;
        }

        public void setDesc(Map<String, String> desc) {
            this.desc = desc;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Shallow copy into this instance: the title and desc maps are shared by reference with
         * the source, so later edits to either map show in both. Returns this so it can be
         * chained.
         */
        public AdInfo copy(AdInfo info){
            weight = info.weight;
            pkg = info.pkg;
            title = info.title;
            desc = info.desc;
            appId = info.appId;
            link = info.link;
            icon = info.icon;
            img = info.img;
            return this;
        }
        /**
         * Looks for a raw resource named after pkg with dots turned into underscores, so pkg
         * com.example.game finds raw/com_example_game; getIdentifier yields 0 when no such
         * resource exists.
         */
        private int getResId(Context context){
            return context.getResources().getIdentifier(pkg.replace(".", "_"), "raw", context.getPackageName());
        }

        public int getType(Context context){
            return getResId(context) > 0?TYPE_VIDEO:TYPE_IMAGE;
        }

        public Uri getVideoUri(Context context) {
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + getResId(context));
        }
    }

    /**
     * Device filter. check runs its stages in a fixed order (whitelist, blacklist, app version
     * range, Android SDK range), and the first stage that fails returns false.
     */
    public final class Ctrl {
        /**
         * 白名单 key:判断方式 value:参数列表
         */
        private Map<String,String[]> whiteList = new LinkedHashMap<>();
        /**
         * 黑名单 key:判断方式 value:参数列表
         */
        private Map<String,String[]> blackList = new LinkedHashMap<>();
        /**
         * 应用版本号 全包含模式
         * // 最小值（大于等于） 最大值（小于等于）
         * //是（0-最大=） 否（=最小-0）
         */
        private int[] appVer = new int[]{0,0};

        /**
         * android版本
         * // 最小值（大于等于） 最大值（小于等于）
         * //是（0-最大=） 否（=最小-0）
         */
        private int[] androidVer = new int[]{0,0};

        /**
         * Each whitelist key with a non-null value array must match, and any matching blacklist
         * key rejects. Keys other than model, brand and country pass both lists, and a null or
         * empty map skips its stage.
         */
        public boolean check(Context context){
            if (whiteList != null && !whiteList.isEmpty()){
                for (String key : whiteList.keySet()) {
                    String[] values = whiteList.get(key);
                    if (values != null) {
                        if (!ctrlCheckWhileMap(key, values)) {
                            return false;
                        }
                    }
                }
            }

            if (blackList != null && !blackList.isEmpty()){
                for (String key : blackList.keySet()) {
                    String[] values = blackList.get(key);
                    if (values != null) {
                        if (!ctrlCheckBlackMap(key, values)) {
                            return false;
                        }
                    }
                }
            }

            // appVer needs two entries. With both bounds non-negative, the app's versionCode must
            // lie inside [min, max], so {5,10} passes versions 5 to 10. If either bound is
            // negative, the absolute values form an excluded range, so {-5,-10} rejects versions 5
            // to 10.
            if (appVer != null && appVer.length != 0){
                PackageInfo packageInfo = null;
                try {
                    // Reads this app's own package info; a NameNotFoundException goes out through
                    // rethrow unchanged rather than wrapped.
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // 原样抛出，不声明受检异常
                    throw rethrow(e);
                }
                int min = appVer[0];
                int max = appVer[1];
                if (min >= 0 && max >=0){
                    if (packageInfo.versionCode < min || packageInfo.versionCode > max){
                        return false;
                    }
                } else {
                    if (packageInfo.versionCode >= Math.abs(min) && packageInfo.versionCode <= Math.abs(max)) {
                        return false;
                    }
                }
            }

            // Same inclusive range rule, applied to Build.VERSION.SDK_INT, except that the
            // exclusion branch negates the bounds instead of taking absolute values: {-21,-28}
            // rejects API levels 21 to 28.
            if (androidVer != null && androidVer.length != 0){
                int min = androidVer[0];
                int max = androidVer[1];
                int SDK_INT = Build.VERSION.SDK_INT;
                if (min >= 0 && max >= 0){
                    if ( SDK_INT < min || SDK_INT > max){
                        return false;
                    }
                } else {
                    if (SDK_INT >= -min && SDK_INT <= -max){
                        return false;
                    }
                }
            }

            return true;
        }

        /**
         * T is inferred at the call site and the cast is erased, so the compiler treats the
         * checked exception as unchecked and the original object propagates as is. The
         * RuntimeException return type lets callers write throw rethrow(e).
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * 黑名单模式（只要有一个存在就拦截）
         */
        private boolean ctrlCheckBlackMap(String key, String[] values) {
            // Rejects when Build.BRAND, Build.MODEL or the default Locale's country code appears
            // in values. The comparisons are exact and case-sensitive through List.contains.
            switch (key){
                case CTRL_MAP_BRAND:
                    if (Arrays.asList(values).contains(Build.BRAND)){
                        return false;
                    }
                    break;

                case CTRL_MAP_COUNTRY:
                    Locale locale = Locale.getDefault();
                    //国家
                    String country = locale.getCountry();
                    if(Arrays.asList(values).contains(country)){
                        return false;
                    }
                    break;

                case CTRL_MAP_MODEL:
                    if (Arrays.asList(values).contains(Build.MODEL)){
                        return false;
                    }
                    break;

            }
            return  true;
        }

        /**
         * 白名单模式（全部满足才通过）
         */
        private boolean ctrlCheckWhileMap(String key, String[] values) {
            // The inverse of ctrlCheckBlackMap: the device value must appear in values, so an
            // empty array for a known key always fails.
            switch (key){
                case CTRL_MAP_BRAND:
                    // The whitelist brand rule matches Build.BRAND, as does the blacklist
                    // brand rule.
                    if (!Arrays.asList(values).contains(Build.BRAND)){
                        return false;
                    }
                    break;

                case CTRL_MAP_COUNTRY:
                    Locale locale = Locale.getDefault();
                    //国家
                    String country = locale.getCountry();
                    if(!Arrays.asList(values).contains(country)){
                        return false;
                    }
                    break;

                case CTRL_MAP_MODEL:
                    if (!Arrays.asList(values).contains(Build.MODEL)){
                        return false;
                    }
                    break;

            }
            return  true;
        }

        public Map<String, String[]> getWhiteList() {
            return whiteList;
        }

        public void setWhiteList(Map<String, String[]> whiteList) {
            this.whiteList = whiteList;
        }

        public Map<String, String[]> getBlackList() {
            return blackList;
        }

        public void setBlackList(Map<String, String[]> blackList) {
            this.blackList = blackList;
        }

        public int[] getAppVer() {
            return appVer;
        }

        public void setAppVer(int[] appVer) {
            this.appVer = appVer;
        }

        public int[] getAndroidVer() {
            return androidVer;
        }

        public void setAndroidVer(int[] androidVer) {
            this.androidVer = androidVer;
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public Ctrl getCtrl() {
        return ctrl;
    }

    public void setCtrl(Ctrl ctrl) {
        this.ctrl = ctrl;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getCdTime() {
        return cdTime;
    }

    public void setCdTime(int cdTime) {
        this.cdTime = cdTime;
    }

    public int getMaxShow() {
        return maxShow;
    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

    public long getCloseStartDelay() {
        return closeStartDelay;
    }

    public void setCloseStartDelay(long closeStartDelay) {
        this.closeStartDelay = closeStartDelay;
    }

    /**
     * Card-wide title, resolved for the current locale through translate.
     */
    public String getTitle() {
        return translate(title);
    }

    public Map<String, String> getTitleMap() {
        return title;
    }

    public void setTitle(Map<String, String> title) {
        this.title = title;
    }

    public String getButton() {
        return translate(button);
    }
    public Map<String, String> getButtonMap() {
        return button;
    }

    public void setButton(Map<String, String> button) {
        this.button = button;
    }

    public List<AdInfo> getAdList() {
        return adList;
    }

    public void setAdList(List<AdInfo> adList) {
        this.adList = adList;
    }

    private int loopCount = 3;

    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /**
     * Stores a fresh AdInfo copied from adInfo instead of adInfo itself, so replacing the caller's
     * fields later does not touch the list, although the title and desc maps are still shared.
     */
    public void addAdInfo(AdInfo adInfo){
        if (adList != null){
            AdInfo info = new AdInfo();
            adList.add(info.copy(adInfo));
        }
    }

    /**
     * 按设备语言取对应文案
     */
    private String translate(Map<String,String> map) {
        // A null or empty map yields null rather than a fallback string.
        if (map == null || map.isEmpty()){
            return null;
        }

        Locale locale = Locale.getDefault();
        //设备当前语言
        String language = locale.getLanguage();
        // A country code of CN, in any case, takes priority over language matching: the cn entry
        // is used, falling back to en when cn is absent or mapped to null.
        if(Locale.getDefault().getCountry().equalsIgnoreCase("cn")) {
            return map.get("cn") ==null ? map.get("en"):map.get("cn");
        }
        // Otherwise the first key, in the map's iteration order, whose language code equals the
        // device language wins. new Locale(key) lowercases the key, so with device language es a
        // key ES matches. A null value or no match falls back to en, which may itself be null.
        for (String key:map.keySet()){
            if(Objects.equals(language,new Locale(key).getLanguage())){
                String value = map.get(key);
                return value == null ? map.get("en"):value;
            }
        }
        return map.get("en");
    }

    /**
     * Never returns null: a null or empty adList gives a new empty list, and otherwise the live
     * adList is returned, so changes to it change this config.
     */
    public List<AdInfo> allAd() {
        if (adList == null || adList.isEmpty()){
            return new ArrayList<>();
        }
        return adList;
    }

    /**
     * A null ctrl imposes no device restriction. Otherwise ctrl.check must pass, and it can throw
     * if this app's package info cannot be read.
     */
    public boolean canShow(Context context) {
        if (isOpen()){
            if (ctrl != null && !ctrl.check(context)){
                return false;
            }

            if (adList == null || adList.isEmpty()){
                return false;
            }

            return true;
        }
        return false;
    }
}
