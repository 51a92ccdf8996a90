package app.ui

import android.content.Context
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Holds the app context for the work started later (AppCore.init hands it over), and downloads
 * files into the app's cache (UpdateDialog fetches the new apk with it).
 */
class AdInitializer {

    /** Where a download stands: status 1 while running (progress from 0 to 1), 2 when the file is complete. */
    class DownloadState(val status: Int, val progress: Float)

    /** Fetches url off the main thread; the listener gets the target file and each state. */
    fun download(url: String, listener: (File, DownloadState) -> Unit) {
        val file = fileOf(url)
        TaskRunner.execute {
            try {
                val part = File(file.path + ".part")
                val connection = URL(url).openConnection()
                val total = connection.contentLength
                connection.getInputStream().use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        var read = input.read(buffer)
                        while (read > 0) {
                            output.write(buffer, 0, read)
                            done += read
                            if (total > 0) listener(file, DownloadState(1, done.toFloat() / total))
                            read = input.read(buffer)
                        }
                    }
                }
                part.renameTo(file)
                listener(file, DownloadState(2, 1f))
            } catch (e: IOException) {
                Logger.error("【download】$url", e)
            }
        }
    }

    companion object {
        var context: Context? = null
            private set

        @JvmStatic
        fun init(context: Context) {
            this.context = context.applicationContext
        }

        /** True once url has been fully downloaded. */
        @JvmStatic
        fun isDownloaded(url: String): Boolean = fileOf(url).exists()

        private fun fileOf(url: String): File =
            File(context!!.cacheDir, "download_" + url.hashCode().toUInt() + "_" + url.substringAfterLast('/'))
    }
}
