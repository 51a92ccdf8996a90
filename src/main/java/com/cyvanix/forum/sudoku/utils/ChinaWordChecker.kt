/*
 * Rejects a string when FileWordSearch finds any piece of it in the china.bytes file under the app
 * files path. isValid tries window sizes 2 up to the string length and returns false at the first
 * hit. checkAllWindows slides one window size across the text and also checks the shorter tail
 * piece. Strings under two characters give an empty range and pass.
 */
package com.cyvanix.forum.sudoku.utils

import search.FileWordSearch
import com.cyvanix.framework.utils.ConstantUtil

object ChinaWordChecker {
    fun isValid(data:String):Boolean{
        val filePath = ConstantUtil.getFilesPath() + "china.bytes"
        (2..data.length).forEach {i->
            val isPass = checkAllWindows(data, i) {
                if (FileWordSearch.containsWord(it, filePath)) {
                    return@checkAllWindows false
                }
                true // 继续检查
            }
            if (!isPass) {
                return false
            }
        }
        return true
    }
    private fun checkAllWindows(
        data: String,
        windowSize: Int,
        checker: (String) -> Boolean
    ): Boolean {
        // 遍历所有可能的窗口位置
        for (start in data.indices) {
            // With data "abcd" and size 3, this checks "abc", then "bcd", then the tail "cd", and
            // breaks; an empty string checks nothing and returns true.
            val end = start + windowSize
            if (end <= data.length) {
                val window = data.substring(start, end)
                if (!checker(window)) {
                    return false
                }
            } else {
                // 窗口超出字符串长度，取剩余部分
                val window = data.substring(start, data.length)
                if (!checker(window)) {
                    return false
                }
                break
            }
        }
        return true
    }

}
