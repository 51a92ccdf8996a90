/*
 * Turns an item index into a letter code and back. encodeIndex scales the index and encode writes
 * a check letter taken from the last digit, then one shifted letter per digit. decodeIndex rejects
 * malformed input and reverses both steps through decode.
 */
package com.cyvanix.forum.sudoku.utils

object CodeEncoder
{
    private val codeChars = arrayOf("C", "K", "N", "B", "Q", "T", "A", "J", "Z", "D")

    fun encodeIndex(index: Int): String
    {
        // Index 0 gives (0+26)*3+1208 = 1286. Its check digit 6 shifts the digits 1, 2, 8, 6 to
        // table positions 5, 6, 2, 0, which makes a five-character code.
        return encode((index + 26L) * 3L + 1208L)
    }

    fun decodeIndex(code: String): Int
    {
        // A non-negative index never encodes to fewer than five characters.
        if (code.length < 5)
        {
            return -1
        }
        for (char in code)
        {
            if (!codeChars.contains(char.toString()))
            {
                return -1
            }
        }
        // Failures such as a digit string too long for Long come back as -1.
        return try
        {
            ((decode(code) - 1208) / 3 - 26).toInt()
        }
        catch (e: Exception)
        {
            -1
        }
    }

    private fun encode(code: Long): String
    {
        val checkNum = (code % 10).toInt()
        val codeStr = code.toString()
        val result = StringBuffer()
        result.append(codeChars[checkNum])
        for (element: Char in codeStr)
        {
            val tempCode = (element.code + checkNum) % 10
            result.append(codeChars[tempCode])
        }
        return result.toString()
    }

    private fun decode(code: String): Long
    {
        val result = StringBuffer()
        // The first character's table position is the shift that is removed from every later
        // digit.
        val index = codeChars.indexOf(code.first().toString())
        for (i in code.indices)
        {
            val element = code[i]
            if (i > 0)
            {
                // encode shifts the digit's character code ('0' is 48), so 48 % 10 is taken off
                // too.
                var tempCode = codeChars.indexOf(element.toString()) - index - '0'.code % 10
                while (tempCode < 0)
                {
                    tempCode += 10
                }
                result.append(tempCode.toString())
            }
        }
        return result.toString().toLong()
    }
}
