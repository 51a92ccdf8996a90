/*
 * Wraps one Preferences DataStore, kept in a file named "app", behind generic get and set calls
 * that choose the typed key from the reified type argument. init must run before either call,
 * because dataStore is lateinit and reading it first throws UninitializedPropertyAccessException.
 * get reads one snapshot of the data flow and set writes through edit, and both suspend.
 */
package cn.weltalia.app.no.war.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * DataStore 读写工具类
 */
object DataStoreUtil {
    lateinit var dataStore: DataStore<Preferences>
    fun init(context: Context) {
        // Repeat calls keep the first instance, since DataStore does not allow two active
        // instances on the same file.
        if (!this::dataStore.isInitialized) {
            dataStore = PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("app") }
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend inline fun <reified T> get(key: String, default: T): T {
        // The key type follows the type argument at the call site, not the runtime value. For
        // example, get<Int>("n", 0) builds an intPreferencesKey named "n".
        val prefsKey: Preferences.Key<T> = when (T::class) {
            Int::class -> intPreferencesKey(key)
            String::class -> stringPreferencesKey(key)
            Boolean::class -> booleanPreferencesKey(key)
            Float::class -> floatPreferencesKey(key)
            Long::class -> longPreferencesKey(key)
            Double::class -> doublePreferencesKey(key)
            // Sets are rejected here even though Preferences supports string sets, so set-valued
            // data needs another path.
            Set::class -> throw IllegalArgumentException("Use `preferencesSetKey` to create keys for Sets.")
            else -> throw IllegalArgumentException("Type not supported: ${T::class}")
        } as Preferences.Key<T>
        // first() takes the current snapshot and stops collecting. A missing key gives null, and
        // the call then returns default.
        return dataStore.data.map { preferences -> preferences[prefsKey] }.first() ?: default
    }

    @Suppress("UNCHECKED_CAST")
    suspend inline fun <reified T> set(key: String, value: T) {
        val prefsKey: Preferences.Key<T> = when (T::class) {
            Int::class -> intPreferencesKey(key)
            String::class -> stringPreferencesKey(key)
            Boolean::class -> booleanPreferencesKey(key)
            Float::class -> floatPreferencesKey(key)
            Long::class -> longPreferencesKey(key)
            Double::class -> doublePreferencesKey(key)
            Set::class -> throw IllegalArgumentException("Use `preferencesSetKey` to create keys for Sets.")
            else -> throw IllegalArgumentException("Type not supported: ${T::class}")
        } as Preferences.Key<T>
        // edit applies the change as one atomic update and suspends until it has been written.
        dataStore.edit {
            it[prefsKey] = value
        }
    }
}
