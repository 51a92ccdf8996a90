/*
 * Records the app's current version and a snapshot of its first install (version, date, time,
 * channel, uuid) in PrefsStore, and exposes both for comparisons such as isSameVersion and the day
 * count since first launch. init must be called before the getters, which otherwise return null or
 * zero defaults. It reads the package info, then either writes the snapshot on a first launch or
 * reads the stored date and time back. The yyyy-MM-dd strings from getTodayDate are the format
 * parseDate reads.
 */
package app.core.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.config2.AppCore;
import app.util.PrefsStore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class AppInfo {

    public String firstVersionName = null;
    public int firstVersionCode = 0;
    public Long firstTime = 0L;

    public String firstDate = null;

    public String firstChannel = null;

    public String uuid = null;

    public String versionName = null;
    public int versionCode = 0;

    public boolean firstLaunch = false;

    /**
     * Parses a yyyy-MM-dd string into epoch milliseconds at the start of that day in the default
     * time zone; returns 0 if the text cannot be parsed.
     */
    public static long parseDate(String strDate) {
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
        dateFormat.applyPattern("yyyy-MM-dd");
        try {
            final Date date = dateFormat.parse(strDate);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getTodayDate() {
        Date date = new Date();
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
        dateFormat.applyPattern("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    /**
     * Gives whole days, truncated: a first date 3 days and 5 hours ago gives 277,200,000 ms, then
     * 277,200 s, then 77 hours, then 3 days.
     */
    public int getDaysSinceFirstLaunch() {
        final long firstTime = parseDate(firstDate);
        final long diff = System.currentTimeMillis() - firstTime;
        return (int)((diff / 1000) / 3600 / 24);
    }

    public String getFirstChannel() {
        return firstChannel;
    }

    public String getFirstDate() {
        return firstDate;
    }

    public Long getFirstTime() {
        return firstTime;
    }

    public int getFirstVersionCode() {
        return firstVersionCode;
    }

    public String getFirstVersionName() {
        return firstVersionName;
    }

    public String getChannel2() { return AppCore.getChannel(); }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUuid() {return uuid;}

    /** Takes an account's uuid (RankingService.registerRank) as this install's, kept for later runs. */
    public void updateUuid(String uuid) {
        this.uuid = uuid;
        PrefsStore.putDefaultString("weltalia_sdk_uuid", uuid);
    }

    /**
     * updateFirstVersion decides whether the current version is recorded as the first one;
     * app.core.AppCore passes the privacy agreement here.
     */
    public void init(Context context, boolean updateFirstVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure versionCode stays 0 and versionName stays null, and these values still
            // flow into the first-launch record below.
            e.printStackTrace();
        }

        long _firstTime = System.currentTimeMillis();
        String _firstDate = getTodayDate();

        int _firstVersionCode = PrefsStore.getDefaultInt("weltalia_sdk_first_version_code", 0);
        String _firstVersionName = PrefsStore.getDefaultString("weltalia_sdk_first_version_name", "0");

        String storedDate = PrefsStore.getDefaultString("weltalia_sdk_first_date", "");
        String storedChannel = PrefsStore.getDefaultString("weltalia_sdk_first_chennel", AppCore.getLocalConfig().getChannel());
        long storedTime = PrefsStore.getDefaultLong("weltalia_sdk_first_time", 0L);
        // Each read has a default that is used when the key is missing; the channel and uuid
        // defaults are the values a first launch persists.
        String storedUUID = PrefsStore.getDefaultString("weltalia_sdk_uuid", UUID.randomUUID().toString());

        // First launch persists the install snapshot; later launches read it back.
        if (_firstVersionCode <= 0) {
            // When updateFirstVersion is false, the code 0 is written back, so the next init
            // counts as a first launch again and rewrites the first date and time.
            firstLaunch = true;

            if (updateFirstVersion) {
                _firstVersionCode = versionCode;
                _firstVersionName = versionName;
            }

            PrefsStore.putDefaultInt("weltalia_sdk_first_version_code", _firstVersionCode);
            PrefsStore.putDefaultString("weltalia_sdk_first_version_name", _firstVersionName);

            PrefsStore.putDefaultString("weltalia_sdk_first_date", _firstDate);
            PrefsStore.putDefaultLong("weltalia_sdk_first_time", _firstTime);
            PrefsStore.putDefaultString("weltalia_sdk_first_chennel", storedChannel);
            PrefsStore.putDefaultString("weltalia_sdk_uuid", storedUUID);
        } else {
            // Later launches keep the stored first time and date, while the first version fields
            // come from the reads above.
            _firstTime = storedTime;
            _firstDate = storedDate;
        }

        firstVersionCode = _firstVersionCode;
        firstVersionName = _firstVersionName;
        firstTime = _firstTime;
        firstDate = _firstDate;
        firstChannel = storedChannel;
        uuid = storedUUID;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public boolean isSameVersion(){
        // True when the recorded first version code equals the running one, for example 12 and 12.
        return firstVersionCode == versionCode;
    }
}
