package com.cyvanix.forum.sudoku.utils

import com.cyvanix.framework.utils.ConstantUtil
import java.io.File

object LogFileUtil {

    /**
     * Ends with the separator so a file name can be appended directly.
     */
    val LOG_DIR = ConstantUtil.getMyAppPath() + "log" + File.separator

    fun log(msg : String){
        // File logging is disabled; the message is ignored.
    }

}
