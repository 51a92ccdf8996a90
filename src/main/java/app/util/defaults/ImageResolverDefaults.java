/*
 * Default ImageResolver behaviour that resolves nothing: it ignores the path, size and type and
 * always returns null.
 */
package app.util.defaults;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.cyvanix.framework.utils.ImageDownloader;

public final class ImageResolverDefaults {
    @Nullable
    public static Bitmap onResolver(ImageDownloader.ImageResolver imageResolver, String path, int width, int height, int type) {
        return null;
    }
}
