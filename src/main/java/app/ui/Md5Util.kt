/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 lower-case hex digits.
 */
package app.ui

import java.security.MessageDigest

object Md5Util {
    @JvmStatic
    fun md5(data: String): String {
        val messageDigest = MessageDigest.getInstance("MD5")
        messageDigest.update(data.toByteArray())
        val digest = messageDigest.digest()
        val hex = StringBuffer("")
        run {
            var i = 0
            val size = digest.size - 1
            while (i <= size) {
                var value = digest[i].toInt()
                // Bytes are signed, so -1 becomes 255 and prints ff; 10 is padded to 0a.
                if (value < 0) {
                    value += 256
                }
                if (value < 16)
                hex.append("0")
                hex.append(value.toString(16))
                i += 1
            }
        }
        return hex.toString()
    }
}
