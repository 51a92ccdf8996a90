package util

import java.io.Closeable
import java.io.IOException
import java.io.InputStream

object StreamUtil {
    /** Reads the whole stream as UTF-8 text and closes it. */
    @JvmStatic
    fun readString(stream: InputStream): String? = stream.use { String(it.readBytes(), Charsets.UTF_8) }

    /** Closes the stream, if any; a failure to close is printed, not thrown. */
    @JvmStatic
    fun close(stream: Closeable?) {
        try {
            stream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
