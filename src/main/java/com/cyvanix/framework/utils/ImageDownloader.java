/*
 * One shared loader puts URL images into views. load tags the view with its URL and answers from
 * the memory cache or shows the default. Otherwise fetch runs on RxJavaUtil's IO thread: it
 * downloads and records the file when absent, then decodes it down-sampled. The main thread then
 * caches the bitmap and sets it only where the view's tag still matches. The default bitmap and
 * size apply to every later load.
 */
package com.cyvanix.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.cyvanix.framework.R;
import com.cyvanix.framework.database.dao.TbFileDAO;

import java.io.File;

/**
 * Loads images from URLs into ImageViews: from memory, else from the downloaded file (recorded in
 * tb_file), else downloaded first (FileDownloader). Until the image is there the view shows the
 * default bitmap. Images are decoded down to about the default size when one is set.
 */
public final class ImageDownloader {
    private static final ImageDownloader INSTANCE = new ImageDownloader();

    /**
     * The cache limit is an eighth of the heap ceiling in bytes, since sizeOf counts each bitmap's
     * bytes; with a 256 MB ceiling that allows 32 MB of bitmaps before the least recently used are
     * evicted.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private Bitmap defaultBitmap;
    private int defaultWidth = 0;
    private int defaultHeight = 0;

    private ImageDownloader() {
    }

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    public void setDefaultBitmap(Bitmap bitmap) {
        defaultBitmap = bitmap;
    }

    public void setDefaultImgSize(int width, int height) {
        defaultWidth = width;
        defaultHeight = height;
    }

    /**
     * Drops the URL's image from memory, so the next load reads it again.
     */
    public void remove(String url) {
        if (url != null) memory.remove(url);
    }

    public void load(String url, ImageView imageView) {
        if (imageView == null) return;
        imageView.setTag(R.id.fw_image_url, url);
        Bitmap cached = url == null ? null : memory.get(url);
        if (ImageUtil.isOk(cached)) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (defaultBitmap != null) imageView.setImageBitmap(defaultBitmap);
        if (url == null || url.isEmpty()) return;
        // The size is read now, so a later setDefaultImgSize does not change loads already
        // started.
        int width = defaultWidth, height = defaultHeight;
        RxJavaUtil.runOnIOToUI(new RxJavaUtil.RxTask<Bitmap>() {
            @Override
            public Bitmap onIOThreadBack() {
                return fetch(url, width, height);
            }

            @Override
            public void onUIThread(Bitmap bitmap) {
                // null means the download or decode failed, so the default stays shown.
                if (bitmap == null) return;
                memory.put(url, bitmap);
                // The view may have been given another URL meanwhile (recycled list rows).
                if (url.equals(imageView.getTag(R.id.fw_image_url))) imageView.setImageBitmap(bitmap);
            }
        });
    }

    private static Bitmap fetch(String url, int width, int height) {
        String path = FileDownloader.getFilePath(url);
        // Interned strings are one object per text, so fetches of the same URL wait on one lock
        // and the second finds the file the first wrote.
        synchronized (path.intern()) {
            File file = new File(path);
            if (!file.exists()) {
                if (!FileDownloader.download(url)) {
                    // Removes a partial download so the next load does not take it for a finished
                    // file.
                    file.delete();
                    return null;
                }
                TbFileDAO.saveFile(FileDownloader.getCode(url), url, path);
            }
            Bitmap bitmap = decode(path, width, height);
            // An undecodable file is removed so the next load downloads it again.
            if (bitmap == null) file.delete();
            return bitmap;
        }
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2;
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /** Listener types of the loader's callers (see app/util/defaults). */
    public interface ImageResolver {
        default Bitmap onResolver(String path, int width, int height, int type) {
            return null;
        }
    }

    public interface OnImageLoaderListener {
        default void onSetImageSuccess(String url) {
        }

        default void onSetImageFail(String url) {
        }
    }
}
