package com.cyvanix.framework.utils;

import android.content.Context;

import com.cyvanix.framework.base.BaseApplication;

import java.io.File;

/**
 * The app's folders; each path ends with '/' and the folder exists once returned. Open, as the
 * app's ServerConfig extends it.
 */
public class ConstantUtil {

    private static String folder(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getFilesPath() {
        return folder(BaseApplication.getContext().getFilesDir());
    }

    public static String getImageFilesPath() {
        return folder(new File(BaseApplication.getContext().getFilesDir(), "images"));
    }

    /**
     * The app's folder on external storage (internal storage when there is none).
     */
    public static String getMyAppPath() {
        Context context = BaseApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        return folder(dir != null ? dir : context.getFilesDir());
    }

    public static String getCachePath() {
        return folder(BaseApplication.getContext().getCacheDir());
    }
}
