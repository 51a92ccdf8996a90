package com.cyvanix.framework.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvanix.framework.base.BaseApplication;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Picks an image from the gallery for an activity: getImgByGallery opens the picker, and the
 * activity hands its onActivityResult on, which reports the picked Uri (or the failure) to the
 * listener.
 */
public class ResourcesGetTools {
    public static final int REQUEST_CODE_GALLERY = 0x7101;
    private final Activity activity;
    private OnResourcesGetListener listener;

    public ResourcesGetTools(Activity activity) {
        this.activity = activity;
    }

    public void setOnResourcesGetListener(OnResourcesGetListener listener) {
        this.listener = listener;
    }

    public void getImgByGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_GALLERY || listener == null) return;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            listener.onSuccess(requestCode, data.getData(), data);
        } else {
            listener.onFail(requestCode, resultCode);
        }
    }

    public static InputStream getInputStream(Uri uri) {
        try {
            return BaseApplication.getContext().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException | RuntimeException e) {
            LogUtil.exception(e);
            return null;
        }
    }

    /**
     * The file path behind a file: or media content: Uri, or null when there is none.
     */
    public static String getPath(Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] columns = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = BaseApplication.getContext().getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (RuntimeException e) {
            LogUtil.exception(e);
        }
        return null;
    }

    public interface OnResourcesGetListener {
        void onSuccess(int requestCode, InputStream inputStream, Intent data);

        default void onSuccess(int requestCode, String path, Intent data) {
        }

        /**
         * By default hands the picked image on as a stream and as a path.
         */
        default void onSuccess(int requestCode, Uri uri, Intent data) {
            onSuccess(requestCode, getInputStream(uri), data);
            onSuccess(requestCode, getPath(uri), data);
        }

        void onFail(int requestCode, int code);
    }
}
