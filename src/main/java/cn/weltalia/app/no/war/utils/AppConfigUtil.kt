/*
 * Each constant is a typed handle made of a key and its default. get reads
 * SharedPreferencesHelper.getAny with that default and casts the result to V. value and getValue
 * return the same thing. The generic forms cast to whatever T the caller asks for, and the cast is
 * unchecked, so a mismatch surfaces only where the caller uses the value. All four setters go
 * through set.
 */
package cn.weltalia.app.no.war.utils

import com.cyvanix.framework.utils.SharedPreferencesHelper

/**
 * NoWar's settings: each key is stored under its own name in the "app" preferences
 * (SharedPreferencesHelper), with the default given here; the default's type picks the stored type.
 * get/set are typed by the default; value/getValue give the value as the type the caller expects,
 * and put/setValue/putValue store like set.
 */
class AppConfigUtil<V> private constructor(private val key: String, private val def: V) {
    /**
     * The type argument is inferred from each default, so true gives Boolean, 3 gives Int and 0L
     * gives Long.
     */
    companion object {
        @JvmField val SETTING_MUSIC_SWITCH = AppConfigUtil("SETTING_MUSIC_SWITCH", true)
        @JvmField val SETTING_SOUND_SWITCH = AppConfigUtil("SETTING_SOUND_SWITCH", true)
        @JvmField val SETTING_SHOCK_SWITCH = AppConfigUtil("SETTING_SHOCK_SWITCH", true)
        @JvmField val SKILL_TIP_NUM = AppConfigUtil("SKILL_TIP_NUM", 0)
        @JvmField val SKILL_BOMB_NUM = AppConfigUtil("SKILL_BOMB_NUM", 0)
        @JvmField val CAN_SHOW_TUTORIALS = AppConfigUtil("CAN_SHOW_TUTORIALS", true)
        @JvmField val CAN_SHOW_TUTORIALS_2 = AppConfigUtil("CAN_SHOW_TUTORIALS_2", true)
        @JvmField val CAN_SHOW_TUTORIALS_3 = AppConfigUtil("CAN_SHOW_TUTORIALS_3", true)
        @JvmField val CAN_SHOW_LEVEL_TYPE_TIP = AppConfigUtil("CAN_SHOW_LEVEL_TYPE_TIP", true)
        @JvmField val CAN_RATE_1 = AppConfigUtil("CAN_RATE_1", true)
        @JvmField val CAN_RATE_2 = AppConfigUtil("CAN_RATE_2", true)
        @JvmField val CAN_SHOW_PRIVACY_DIALOG = AppConfigUtil("CAN_SHOW_PRIVACY_DIALOG", true)
        @JvmField val IS_REMOVE_AD = AppConfigUtil("IS_REMOVE_AD", false)
        @JvmField val IS_VIP = AppConfigUtil("IS_VIP", false)
        /**
         * A null default needs the explicit String? type, since null alone gives nothing to infer
         * from.
         */
        @JvmField val LEVEL_RES_JSON = AppConfigUtil<String?>("LEVEL_RES_JSON", null)
        @JvmField val LEVEL_CONFIG_JSON = AppConfigUtil<String?>("LEVEL_CONFIG_JSON", null)
        @JvmField val RES_VERSION = AppConfigUtil("RES_VERSION", 0)
        // HP starts full: the max HP is the HP talent level.
        @JvmField val HP_NOW_MASTER = AppConfigUtil("HP_NOW_MASTER", 3)
        /**
         * 0L rather than 0 makes V Long, so coins are read and written as Long values.
         */
        @JvmField val COIN_NOW_MASTER = AppConfigUtil("COIN_NOW_MASTER", 0L)
        @JvmField val COIN_MAX_MASTER = AppConfigUtil("COIN_MAX_MASTER", 0L)
        @JvmField val ENERGY_NOW_MASTER = AppConfigUtil("ENERGY_NOW_MASTER", 5)
        @JvmField val ENERGY_MAX_MASTER = AppConfigUtil("ENERGY_MAX_MASTER", 5)
        @JvmField val OFFLINE_COIN = AppConfigUtil("OFFLINE_COIN", 0)
        /**
         * Long for the same reason; a plain 0 would make this handle Int.
         */
        @JvmField val OFFLINE_LAST_TIME = AppConfigUtil("OFFLINE_LAST_TIME", 0L)
        @JvmField val TALENTS_HP = AppConfigUtil("TALENTS_HP", 3)
        @JvmField val TALENTS_LUCKY = AppConfigUtil("TALENTS_LUCKY", 0)
        @JvmField val TALENTS_COIN_ONLINE = AppConfigUtil("TALENTS_COIN_ONLINE", 1)
        @JvmField val TALENTS_COIN_OFFLINE = AppConfigUtil("TALENTS_COIN_OFFLINE", 1)
        @JvmField val TALENTS_SKILL1 = AppConfigUtil("TALENTS_SKILL1", 0)
        @JvmField val TALENTS_SKILL2 = AppConfigUtil("TALENTS_SKILL2", 0)
    }

    /**
     * Unchecked because of erasure: V is only known to the caller.
     */
    @Suppress("UNCHECKED_CAST")
    fun get(): V = SharedPreferencesHelper.getAny(key, def) as V

    fun value(): V = get()

    @Suppress("UNCHECKED_CAST")
    @JvmName("valueAs")
    fun <T> value(): T = get() as T

    fun getValue(): V = get()

    /**
     * Renamed for the same clash with getValue().
     */
    @JvmName("getValueAs")
    fun <T> getValue(): T = value<T>()

    fun set(value: V) = SharedPreferencesHelper.setAny(key, value)

    fun put(value: V) = set(value)

    fun setValue(value: V) = set(value)

    fun putValue(value: V) = set(value)
}
