/*
 * Extracts a password-protected zip archive into a folder on a new thread for each call, then
 * reports success or failure to the callback from that same thread.
 */
package app.coin

import com.cyvanix.framework.utils.LogUtil
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException

/**
 * 资源解压辅助，在后台线程中解压
 */
object ZipExtractor {

    /**
     * 解压 zip 到指定目录，结果通过 function 回调。
     */
    fun extract(resPath: String, password: String, outFolder: String, function: (Boolean) -> Unit) {
        ExtractThread(resPath, password, outFolder, function).start()
    }

    private class ExtractThread(
        private val resPath: String,
        private val password: String,
        private val outFolder: String,
        private val function: (Boolean) -> Unit,
    ) : Thread() {
        override fun run() {
            val zipFile = ZipFile(resPath)
            zipFile.setPassword(password.toCharArray())
            var success = false
            // An archive that fails the validity check is skipped without extracting, so the
            // callback receives false.
            if (zipFile.isValidZipFile) {
                try {
                    zipFile.extractAll(outFolder)
                    success = true
                } catch (e: ZipException) {
                    e.printStackTrace()
                    LogUtil.exception(e)
                }
            }
            // Runs on the worker thread, not the caller's thread; only ZipException is caught
            // above, so other exceptions end the thread before this call.
            function.invoke(success)
        }
    }
}
