package com.cyvanix.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyvanix.framework.base.BaseApplication;

/**
 * Screen size, app version and device facts.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static int getScreenWidth() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The app's version name, "" when it cannot be read.
     */
    public static String getAppVersion() {
        Context context = BaseApplication.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        Context context = BaseApplication.getContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * The phone's brand, e.g. the part before the model in "Brand Model".
     */
    public static String getPhoneType() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The Android API level as text.
     */
    public static String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
