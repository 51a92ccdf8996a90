package util

import java.io.InputStream

object StreamUtil {
    /** Reads the whole stream as UTF-8 text and closes it. */
    @JvmStatic
    fun readString(stream: InputStream): String? = stream.use { String(it.readBytes(), Charsets.UTF_8) }
}
