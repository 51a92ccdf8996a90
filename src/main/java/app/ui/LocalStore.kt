/*
 * Each write calls apply, so reads see the value at once and it reaches disk in the background,
 * with no result to check. The companion forwards to the store init made and throws until init has
 * run. The platform hands every wrapper of one name the same preferences.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences

/**
 * A named SharedPreferences file. The companion reads and writes the app's default store, set by
 * init; getInstance opens any other store by name.
 */
class LocalStore(private val prefs: SharedPreferences) {

    fun contains(key: String): Boolean = prefs.contains(key)

    /**
     * Same check as contains.
     */
    fun hasKey(key: String): Boolean = prefs.contains(key)

    /**
     * def comes back when the key is absent; a key stored as another type makes the read throw
     * ClassCastException.
     */
    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getString(key: String, def: String?): String? = prefs.getString(key, def)

    /**
     * A null value removes the key, so contains then answers false.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    companion object {
        const val DEFAULT_NAME = "app_local_store"

        private var default: LocalStore? = null

        @JvmStatic
        fun init(context: Context) {
            // getInstance goes through the application context, so an activity passed here is not
            // held.
            default = getInstance(context, DEFAULT_NAME)
        }

        @JvmStatic
        fun getInstance(context: Context, name: String): LocalStore =
            LocalStore(context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE))

        private fun store(): LocalStore =
            default ?: throw IllegalStateException("LocalStore.init has not run")

        fun contains(key: String): Boolean = store().contains(key)

        fun getBoolean(key: String, def: Boolean): Boolean = store().getBoolean(key, def)

        fun putBoolean(key: String, value: Boolean) = store().putBoolean(key, value)

        fun getInt(key: String, def: Int): Int = store().getInt(key, def)

        fun putInt(key: String, value: Int) = store().putInt(key, value)

        fun getString(key: String, def: String?): String? = store().getString(key, def)

        fun putString(key: String, value: String?) = store().putString(key, value)
    }
}
