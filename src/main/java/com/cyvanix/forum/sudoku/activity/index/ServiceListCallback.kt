/*
 * Copies a service list response into ServiceListManager's services, keyed by service code. It
 * also mirrors three specific codes into AppConfigUtil flags.
 */
package com.cyvanix.forum.sudoku.activity.index

import com.cyvanix.forum.sudoku.msg.response.ServiceListResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.ServiceListManager

object ServiceListCallback : (ServiceListResponse) -> Unit {
    override fun invoke(result: ServiceListResponse) {
        syncServiceInfo(result)
    }

    fun syncServiceInfo(infoList: ServiceListResponse) {
        for (info in infoList.infoList) {
            val services = ServiceListManager.getServices()
            val code = info.code
            // The entry is stored before the code checks below, so every service in the response
            // lands in the map, whether or not it matches a flag.
            services.put(code, info)
            // The theme background flag is only stored once the service is enabled
            if (info.code == "theme_bg") {
                // A false value here never clears a true one saved earlier. The two codes below
                // copy hasService either way.
                if (info.hasService) {
                    AppConfigUtil.THEME_BG_SAVE.set(info.hasService)
                }
            } else if (info.code == "other_game_noads_nowar") {
                AppConfigUtil.OTHER_GAME_NOADS_NO_WAR.set(info.hasService)
            } else if (info.code == "other_game_number_match") {
                AppConfigUtil.OTHER_GAME_NOADS_NUMBER_MATCH.set(info.hasService)
            }
        }
    }
}
