package com.cyvanix.forum.sudoku.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.provider.MediaStore

/** Puts a saved image into the device gallery (ShareUtil.saveImage). */
object GalleryUtil {

    /** Inserts the image file under the given title and description, then asks the media scanner to index [scanPath]. */
    fun insertImage(context: Context, filePath: String, title: String, description: String, scanPath: String): String? {
        val uri = MediaStore.Images.Media.insertImage(context.contentResolver, filePath, title, description)
        MediaScannerConnection.scanFile(context, arrayOf(scanPath), null, null)
        return uri
    }
}
