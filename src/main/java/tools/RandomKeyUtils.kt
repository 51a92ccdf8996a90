package tools

import kotlin.random.Random

/** Random keys, e.g. the suffix of a default ranking name. */
object RandomKeyUtils {
    private const val CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /** A key of length letters and digits. */
    fun randomKey(length: Int): String =
        String(CharArray(length) { CHARS[Random.nextInt(CHARS.length)] })
}
