/*
 * Stores every entry of a service-list response in a shared cache keyed by its code, then copies
 * the ownership flag of three specific codes into app config flags.
 */
package com.cyvanix.forum.sudoku.activity.index

import com.cyvanix.forum.sudoku.msg.response.ServiceListResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.ServiceInfoCache

/**
 * Caches the purchased services and mirrors the known ones into the app config.
 */
internal object ServiceListHandler : Function1<ServiceListResponse, Unit> {

    fun applyServiceList(response: ServiceListResponse) {
        for (info in response.infoList) {
            ServiceInfoCache.serviceInfos[info.code] = info
            when {
                info.code == "theme_bg" -> {
                    // This flag is only ever turned on here, so a later response that reports the
                    // theme service as not owned leaves an earlier true in place.
                    if (info.hasService) {
                        AppConfigUtil.THEME_BG_SAVE.set(true)
                    }
                }

                info.code == "other_game_noads_nowar" -> {
                    AppConfigUtil.OTHER_GAME_NOADS_NO_WAR.set(info.hasService)
                }

                info.code == "other_game_number_match" -> {
                    AppConfigUtil.OTHER_GAME_NOADS_NUMBER_MATCH.set(info.hasService)
                }
            }
        }
    }

    override fun invoke(response: ServiceListResponse) {
        applyServiceList(response)
    }

}
