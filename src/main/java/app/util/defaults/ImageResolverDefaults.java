package app.util.defaults;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.cyvanix.framework.utils.ImageDownloader;

public final class ImageResolverDefaults {
    @Nullable
    public static Bitmap onResolver(ImageDownloader.ImageResolver imageResolver, String string, int n, int m, int k) {
        return null;
    }
}
