/*
 * Extracts zip archives with zip4j, with or without a password, and checks whether a password
 * opens an archive. Each async call starts a new thread that validates the archive, extracts every
 * entry into the output folder and passes true or false to the callback. That callback runs on the
 * worker thread, not the caller's. checkPassword runs synchronously on the calling thread.
 */
package app.zip

import com.cyvanix.framework.utils.LogUtil
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.ZipFile

object ZipUtils {

    fun unzipAsync(resPath: String, outFolder: String, function: (Boolean) -> Unit = {}){
        UnzipThread(resPath, outFolder, function).start()
    }

    fun unzipWithPasswordAsync(resPath: String, password: String, outFolder: String, function: (Boolean) -> Unit = {}){
        UnzipWithPasswordThread(resPath, password, outFolder, function).start()
    }

    /**
     * The password is set before isValid, and the result is whether the first encrypted entry
     * can be opened with the password applied.
     */
    fun checkPassword(resPath: String, password: String):Boolean{
        // Initiate ZipArchive object with given path
        val zipFile = ZipFile(resPath)
        zipFile.setPassword(password.toCharArray());
        // Check if that zip file is valid or not
        if (!zipFile.isValidZipFile()) return false
        // An archive with no encrypted entries passes with any password.
        val header = zipFile.fileHeaders.firstOrNull { it.isEncrypted } ?: return true
        return try {
            // Opening and closing the stream is the probe, and a ZipException from it gives false.
            zipFile.getInputStream(header).close()
            true
        } catch (e: ZipException) {
            false
        }
    }

    private class UnzipThread(private val resPath: String, private val outFolderPath: String, val callback: (Boolean) -> Unit): Thread(){
        override fun run() {
            // Stays false when the archive is invalid or extraction throws ZipException, and the
            // callback is still called once.
            var result = false
            val zipFile = ZipFile(resPath)
            if (zipFile.isValidZipFile()){
                try {
                    zipFile.extractAll(outFolderPath);
                    result = true
                } catch (e: ZipException) {
                    e.printStackTrace();
                }
            }
            callback(result)
        }
    }

    private class UnzipWithPasswordThread(private val resPath: String, private val password: String, private val outFolderPath: String, val callback: (Boolean) -> Unit): Thread(){
        override fun run() {
            var result = false
            val zipFile = ZipFile(resPath)
            zipFile.setPassword(password.toCharArray())
            if (zipFile.isValidZipFile()){
                try {
                    zipFile.extractAll(outFolderPath);
                    result = true
                } catch (e: ZipException) {
                    e.printStackTrace();
                    // Unlike UnzipThread, this also reports the exception through LogUtil.
                    LogUtil.exception(e)
                }
            }
            callback(result)
        }
    }

}
