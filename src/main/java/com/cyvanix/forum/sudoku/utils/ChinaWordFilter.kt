/*
 * Rejects text when the china.bytes check under the files path matches any run of two or more of
 * its characters; checkAllowed tries each window size against allSubstringsMatch, stopping at the
 * first failure.
 */
package com.cyvanix.forum.sudoku.utils

import com.cyvanix.framework.utils.ConstantUtil
import files.isStringContainsInFile

object ChinaWordFilter{
    fun checkAllowed(data: String): Boolean {
        val filePath = ConstantUtil.getFilesPath() + "china" + ".bytes"
        val maxLength: Int = data.length //2 ,3 4 5 6 ...n
        // Text under two characters skips the loop and passes.
        for (i in 2..maxLength) {
            //i =2  ["姓名","名继","继承","承滴","滴滴","滴"]
            val check = allSubstringsMatch(data, i) { !it.isStringContainsInFile(filePath) }
            if (!check) return false
            if (i == maxLength) break
        }
        return true
    }


    /**
     * For "abc" and window 2 it tests "ab", "bc", then the short tail "c", and breaks after the
     * tail.
     */
    fun allSubstringsMatch(s: String, windowSize: Int, predicate: (String) -> Boolean): Boolean {
        for (i in 0 until s.length) {
            val sub = if (i + windowSize <= s.length) {
                s.substring(i, i + windowSize)
            } else {
                s.substring(i, s.length)
            }
            if (!predicate(sub)) {
                return false
            } else if (i + windowSize > s.length) {
                break
            }
        }
        return true
    }
}
