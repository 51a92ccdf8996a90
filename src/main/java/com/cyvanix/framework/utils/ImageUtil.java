package com.cyvanix.framework.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers.
 */
public final class ImageUtil {
    private ImageUtil() {
    }

    /**
     * A bitmap that can still be drawn: not null and not recycled.
     */
    public static boolean isOk(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Writes the bitmap to path, as PNG when the name ends in .png and as JPEG otherwise; false
     * when that fails.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (!isOk(bitmap)) return false;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            LogUtil.exception(e);
            return false;
        }
    }
}
