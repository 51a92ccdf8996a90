/*
 * No-op defaults for the success and failure callbacks of ImageDownloader.OnImageLoaderListener,
 * each receiving the listener and the image URL.
 */
package app.util.defaults;

import com.cyvanix.framework.utils.ImageDownloader;

public final class ImageLoaderListenerDefaults {
    public static void onSetImageFail(ImageDownloader.OnImageLoaderListener onImageLoaderListener, String url) {
    }

    public static void onSetImageSuccess(ImageDownloader.OnImageLoaderListener onImageLoaderListener, String url) {
    }
}
