package app.data

import android.os.Build
import app.config2.AppCore
import app.util.TaskExecutor
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

internal object ChinaDataLoader {
    /**
     * Prevents overlapping loads. It is reset only after block has run.
     */
    var running = false
    fun loadAsync( filter_union_name: String,
        block: (canUnion: Boolean) -> Unit) {
        // A call made while a load is running is dropped, and its block is never invoked.
        if (running) return
        running = true
        TaskExecutor.dispatch {
            loadChinaDataAndFilter(filter_union_name, block)
        }
    }

    // Copies the bundled china.bytes asset to local storage if needed, then checks
    // every substring of the name (two characters and longer) against it.
    fun loadChinaDataAndFilter( name: String,
        block: (canUnion: Boolean) -> Unit) {
        val filePath: String = AppCore.getContext().filesDir.absolutePath + File.separator + "china.bytes"
        val file = File(filePath)
        // The asset is copied only when the local file is absent, and later runs reuse it.
        if (!file.exists()) {
            AppCore.getContext().assets.open("china.bytes").use { `is`: InputStream ->
            FileOutputStream(file).use { os ->
            // android.os.FileUtils.copy exists from API 29 on, so older devices use copyTo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                android.os.FileUtils.copy(`is`, os)
            } else {
                try {
                    `is`.copyTo(os)
                } catch (e: IOException) {
                    e.printStackTrace()
                    file.delete()
                    running = false
                }
            }
            }
            }
        }
        if (file.exists()) {
            var canUnion = true
            // Lengths start at 2, so single characters are never checked. Names shorter than two
            // characters pass with true.
            for (i in 2..name.length) {
                forEachSubstring(name, i) { subString: String ->
                    if (subString.length < 2) return@forEachSubstring canUnion
                    val canRemove = FileUtils2.fileContainsLine(subString, filePath)
                    if (canRemove) {
                        canUnion = false
                    }
                    return@forEachSubstring canUnion
                }
                // Once any substring has matched, no longer lengths are scanned.
                if (!canUnion) break
            }
            block(canUnion)
            running = false
        }
    }

    fun copyStream( `is`: InputStream, os: FileOutputStream?) {
        try {
            val buffer = ByteArray(4096)
            var read: Int
            // Loops until read returns a value below 1, writing only the bytes actually read.
            while (0 < `is`.read(buffer).also { read = it }) {
                os!!.write(buffer, 0, read)
            }
            os!!.flush()
            `is`.close()
            os.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // Passes each window of the given length to block; a window cut short by the end of
    // the string is passed once and ends the walk, as does block returning false.
    fun forEachSubstring( text: String,  length: Int,  block: (item: String) -> Boolean) {
        for (i in 0..<text.length) {
            var substring = ""
            // Example: "abcd" with length 3 yields "abc" and then "bcd", and the short "cd" ends
            // the walk.
            if (i + length <= text.length) {
                substring = text.substring(i, i + length)
            } else {
                substring = text.substring(i, text.length)
                block(substring)
                return
            }
            if (block(substring)) {

            } else {
                break
            }
        }
    }
}
