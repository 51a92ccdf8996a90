/*
 * Category-tagged logging for the ad layer. Each instance made through create holds one type code,
 * and its log methods check that code against a filter list shared by all instances before handing
 * text to ADGarriLinUtil. The companion also holds a detail level that decides how much of an
 * ADInfo getLogStr adds. Filter and level are global, so changing them affects every logger at
 * once. By default only the activity-life, call-method and call-back types pass.
 */
package com.selvinor.adeasy.base.utils

import androidx.annotation.Keep
import com.google.gson.Gson
import com.selvinor.adeasy.base.info.ADInfo

/**
 * Per-category logger. A message prints only when its type is in the shared filter list and
 * ADGarriLinUtil debug is on.
 */
class ADGarriLin private constructor(private val type: Int) {
    companion object {

        @Keep
        @JvmStatic
        fun setFilterType(vararg types: Int) {
            // Replaces the filter list with the given types. An empty call is ignored and keeps
            // the current list, so this cannot silence every type.
            if (types.isNotEmpty()) {
                typeArray.clear()
                types.forEach {
                    typeArray.add(it)
                }
            }
        }

        @Keep
        @JvmStatic
        fun addFilterType(vararg types: Int) {
            // Appends only types not already present, so repeated calls never create duplicates.
            types.forEach {
                if (!typeArray.contains(it)) {
                    typeArray.add(it)
                }
            }
        }

        @Keep
        @JvmStatic
        fun setDetailLevel(detailLevel: Int) {
            // Any Int is stored. getLogStr adds the summary at level 1 or above and the JSON only
            // at exactly 2, so level 3 gives the summary alone.
            level = detailLevel
        }

        fun create(type: Int): ADGarriLin {
            return ADGarriLin(type)
        }

        const val TYPE_ADEASY_ACTIVITY_LIFE = 0
        const val TYPE_ADEASY_CALL_METHOD = 1
        const val TYPE_ADEASY_CALL_BACK = 2
        const val TYPE_ADEASY_REPEATED = 3
        const val TYPE_ADEASY_DETAILED_STEPS = 4
        const val TYPE_SYS_TASK_CONSOLE = 100
        const val TYPE_SYS_AD_ASSIGN = 101
        const val TYPE_HANDLER_BASE = 200
        const val TYPE_HANDLER_FACEBOOK = 202
        const val TYPE_HANDLER_ADMOB = 201
        const val TYPE_HANDLER_BYTE_DANCE = 202
        const val TYPE_HANDLER_GDT = 203
        const val TYPE_HANDLER_MI = 204
        const val TYPE_HANDLER_OPPO = 205
        const val TYPE_HANDLER_YOMOB = 206
        const val TYPE_HANDLER_UNITY = 207
        const val TYPE_HANDLER_VIVO = 208
        const val TYPE_HANDLER_VUNGLE = 209
        const val TYPE_HANDLER_DANGBEI = 210
        const val TYPE_HANDLER_OMSDK = 211
        const val TYPE_HANDLER_TOP_ON = 212
        const val TYPE_NATIVE_HANDLER = 401
        const val TYPE_TOOLS_UMENG = 301
        const val TYPE_TOOLS_EVENT = 302
        const val TYPE_PRIVATE_USER_ID = 1001

        const val DETAIL_LEVEL_0 = 0
        const val DETAIL_LEVEL_1 = 1
        const val DETAIL_LEVEL_2 = 2


        private var level = DETAIL_LEVEL_1

        private var typeArray = mutableListOf(
            TYPE_ADEASY_ACTIVITY_LIFE,
            TYPE_ADEASY_CALL_METHOD,
            TYPE_ADEASY_CALL_BACK
        )

    }


    /**
     * Builds [type][activityTag]:[method], then adds :[group][type] of info at level 1 or above, a
     * newline and the Gson JSON of info at level 2, and :extra when extra is non-null. For
     * example, type 1, tag Main, method load, no info and extra 3 give [1][Main]:[load]:3.
     */
    fun getLogStr(
        activityTag: String,
        method: String,
        info: ADInfo? = null,
        extra: Any? = null
    ): String {
        var str = "[$type][$activityTag]:[$method]"
        if (info != null && level >= DETAIL_LEVEL_1) {
            str += ":[${info.group}][${info.type}]"
            if (level == DETAIL_LEVEL_2) {
                // A new Gson is created on each call, but only at level 2.
                val gson = Gson()
                str += "\n${gson.toJson(info)}"
            }
        }
        if (extra != null) {
            str += ":$extra"
        }
        return str
    }


    /**
     * The plain-message variants prefix only the type code, while the structured variants format
     * through getLogStr. Messages whose type is not in the filter list are dropped.
     */
    fun logInfo(msg: String) {
        if (typeArray.contains(type)) {
            ADGarriLinUtil.i("[$type]${msg}")
        }
    }

    fun logInfo(
        activityTag: String,
        method: String,
        info: ADInfo? = null,
        extra: Any? = null
    ) {
        // The filter check comes before getLogStr, so filtered-out calls skip all formatting,
        // including the JSON serialization at level 2.
        if (typeArray.contains(type)) {
            ADGarriLinUtil.i(getLogStr(activityTag, method, info, extra))
        }
    }

    /**
     * Same filtering as logInfo, routed to error-level output.
     */
    fun logError(msg: String) {
        if (typeArray.contains(type)) {
            ADGarriLinUtil.e("[$type]${msg}")
        }
    }

    fun logError(
        activityTag: String,
        method: String,
        info: ADInfo? = null,
        extra: Any? = null
    ) {
        if (typeArray.contains(type)) {
            ADGarriLinUtil.e(getLogStr(activityTag, method, info, extra))
        }
    }

    /**
     * Same filtering as logInfo, routed to warning-level output.
     */
    fun logWarning(msg: String) {
        if (typeArray.contains(type)) {
            ADGarriLinUtil.w("[$type]${msg}")
        }
    }

    fun logWarning(
        activityTag: String,
        method: String,
        info: ADInfo? = null,
        extra: Any? = null
    ) {
        if (typeArray.contains(type)) {
            ADGarriLinUtil.w(getLogStr(activityTag, method, info, extra))
        }
    }
}
