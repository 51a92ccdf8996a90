/*
 * Copies the asset china.bytes into the app's files directory, then checks substrings of a name
 * against that file on TaskRunner. Every substring of length 2 up to the full name goes through
 * FileUtils2.fileContainsLine, and the listener gets true only when none of them matched. The
 * copying flag makes a second startCopy return while one is running; a finally block clears it.
 */
package app.util2

import android.os.Build
import android.os.FileUtils
import app.config2.AppCore
import app.ui.TaskRunner
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object AssetCopier {
    private var copying = false

    private fun forEachChunk(
        source: String,
        chunkSize: Int,
        predicate: (String) -> Boolean,
    ) {
        // Slides a window of chunkSize over source. Once the window would pass the end, the
        // shorter tail is passed and the loop stops: "abcd" with 3 gives "abc", "bcd", then "cd".
        // A false from predicate also stops the loop.
        for (i in source.indices) {
            val startIndex = i
            val endIndex = startIndex + chunkSize
            if (endIndex > source.length) {
                predicate(source.substring(startIndex, source.length))
                break
            }
            val chunk = source.substring(startIndex, endIndex)
            if (!predicate(chunk)) {
                break
            }
        }
    }

    private fun copyStream(inputStream: InputStream, outputStream: FileOutputStream) {
        try {
            val buffer = ByteArray(4096)
            var length: Int
            while (inputStream.read(buffer).also { length = it } > 0) {
                outputStream.write(buffer, 0, length)
            }
            outputStream.flush()
            inputStream.close()
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun copyAndScan(name: String, listener: (Boolean) -> Unit) {
        val filePath = AppCore.getContext()?.filesDir?.absolutePath + File.separator + "china.bytes"
        val file = File(filePath)
        // The copy happens only when the file is missing; later calls reuse the file already in
        // filesDir.
        if (!file.exists()) {
            val inputStream = AppCore.getContext()?.assets?.open("china.bytes")
            if (inputStream != null) {
                val outputStream = FileOutputStream(file)
                if (Build.VERSION.SDK_INT >= 29) {
                    // use closes both streams after FileUtils.copy, which is available from API
                    // 29.
                    inputStream.use { outputStream.use { FileUtils.copy(inputStream, outputStream) } }
                } else {
                    copyStream(inputStream, outputStream)
                }
            }
        }

        if (file.exists()) {
            var found = true
            val allLen = name.length
            // A name shorter than 2 gives an empty range, so found stays true. If the file is
            // still missing at this point, listener is not called.
            for (i in 2..allLen) {
                forEachChunk(name, i) {
                    val hasZhong = app.data.FileUtils2.fileContainsLine(it, filePath)
                    if (hasZhong) {
                        found = false
                    }
                    !hasZhong
                }
                if (!found || i == allLen) {
                    break
                }
            }
            listener(found)
            copying = false
        }
    }

    fun startCopy(name: String, listener: (Boolean) -> Unit) {
        if (copying) {
            return
        }
        copying = true
        TaskRunner.execute {
            try {
                copyAndScan(name, listener)
            } finally {
                copying = false
            }
        }
    }
}
