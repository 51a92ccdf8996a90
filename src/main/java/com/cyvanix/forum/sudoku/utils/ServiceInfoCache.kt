/*
 * Holds a shared, replaceable mutable map of ServiceListResponse.Info entries keyed by string.
 */
package com.cyvanix.forum.sudoku.utils

import com.cyvanix.forum.sudoku.msg.response.ServiceListResponse

object ServiceInfoCache
{
    var serviceInfos = mutableMapOf<String, ServiceListResponse.Info>()
}
