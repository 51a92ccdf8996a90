/*
 * Turns integer ids into short letter codes and back. encodeId maps an id to 3*(id+26)+1208, and
 * encode writes a lead letter for that number's last digit, then one letter per digit shifted by
 * the lead letter's index. decodeCode undoes the shift and decodeId undoes the arithmetic.
 */
package com.cyvanix.forum.sudoku.utils

object CodeUtil {
    private val CHARS = arrayOf("C", "K", "N", "B", "Q", "T", "A", "J", "Z", "D")

    private fun decodeCode(code: String): Long{
        val sb = StringBuffer()
        val firstC = code.first()
        val firstIndex = CHARS.indexOf(firstC.toString())
        for (i in code.indices){
            val c = code[i]
            if(i > 0){
                // encode shifts the digit's character code ('0' is 48), so 48 % 10 is taken off too.
                var index = CHARS.indexOf(c.toString()) - firstIndex - '0'.code % 10
                while(index < 0){
                    index += 10
                }
                sb.append(index.toString())
            }
        }
        return sb.toString().toLong()
    }

    private fun encode(num: Long): String {
        val firstIndex = (num % 10).toInt()
        val digits = num.toString()
        val sb = StringBuffer()
        sb.append(CHARS[firstIndex])
        for (i in digits.indices) {
            val c = digits[i]
            // Digit d becomes CHARS[(48 + d + firstIndex) % 10], so for id 0 the number 1286
            // encodes as ATANC.
            val numItem = c.code + firstIndex
            val encodeIndex = numItem % 10
            sb.append(CHARS[encodeIndex])
        }
        return sb.toString()
    }

    fun encodeId(id: Int): String {
        val num = 3L * (id + 26L) + 1208
        return encode(num)
    }

    fun decodeId(code: String): Int {
        // Any code that fails a check, or whose digits overflow toLong, yields -1.
        if (code.length < 5) {
            return -1
        }
        code.forEach { c ->
            if (!CHARS.contains(c.toString())) {
                return -1
            }
        }
        return try {
            val num = (decodeCode(code) - 1208) / 3
            (num - 26).toInt()
        } catch (e: Exception) {
            -1
        }
    }
}
