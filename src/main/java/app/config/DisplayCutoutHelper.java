/*
 * Writes a display-cutout mode integer straight into a window's layout params, with no validation
 * of the value.
 */
package app.config;

import android.view.WindowManager;

/**
 * 设置 {@link android.view.WindowManager.LayoutParams} 的刘海屏模式。
 */
public final class DisplayCutoutHelper {

    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int cutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = cutoutMode;
    }
}
