/*
 * Builds a log directory path from the app path plus a log folder and a separator.
 */
package com.cyvanix.forum.sudoku.utils

import com.cyvanix.framework.utils.ConstantUtil
import java.io.File

object LogWriter
{
    
    val logDirPath = ConstantUtil.getMyAppPath() + "log" + File.separator
    
    fun writeLog(msg: String)
    {
    }
    
}
