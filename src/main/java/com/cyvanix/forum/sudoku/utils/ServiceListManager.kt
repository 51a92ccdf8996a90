/*
 * Holds a replaceable, shared map of service info keyed by string.
 */
package com.cyvanix.forum.sudoku.utils

import com.cyvanix.forum.sudoku.msg.response.ServiceListResponse

object ServiceListManager {
    var services:Map<String,ServiceListResponse.Info> = mutableMapOf()
}
