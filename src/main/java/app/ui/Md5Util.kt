package app.ui

import java.security.MessageDigest

object Md5Util {
    @JvmStatic
    fun md5(data: String): String {
        val md5 = MessageDigest.getInstance("MD5")
        // Kotlin's toByteArray encodes as UTF-8.
        md5.update(data.toByteArray())
        val tmp = md5.digest()
        val str = StringBuffer("")
        run {
            var i = 0
            val size = tmp.size - 1
            while (i <= size) {
                // Adding 256 maps negative bytes to 128..255. Values under 16 get a leading zero,
                // so each byte is two hex digits and the result is 32 characters.
                var t = tmp[i].toInt()
                if (t < 0) {
                    t += 256
                }
                if (t < 16)
                str.append("0")
                str.append(t.toString(16))
                i += 1
            }
        }
        return str.toString()
    }
}
