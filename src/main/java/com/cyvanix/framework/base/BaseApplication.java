package com.cyvanix.framework.base;

import android.app.Application;
import android.content.Context;

import com.cyvanix.framework.utils.LogUtil;
import com.cyvanix.framework.utils.SharedPreferencesHelper;

/**
 * Holds the application context for the framework's static helpers; the app's Application calls
 * init in its onCreate (which also opens SharedPreferencesHelper's file).
 */
public final class BaseApplication {
    /** The application context; a field, so Kotlin callers can read BaseApplication.context. */
    public static Context context;

    private BaseApplication() {
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
        SharedPreferencesHelper.init(context);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * true: LogUtil also appends its lines to a log file in the app's folder.
     */
    public static void setIsAutoCreateLogOnLocal(boolean isAutoCreateLogOnLocal) {
        LogUtil.setWriteToFile(isAutoCreateLogOnLocal);
    }
}
