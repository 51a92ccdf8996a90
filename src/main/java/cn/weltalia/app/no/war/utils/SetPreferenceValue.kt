/*
 * Packages one key and value as a suspending edit that stores the value into the given
 * preferences.
 */
package cn.weltalia.app.no.war.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class SetPreferenceValue<T>(
    private val key: Preferences.Key<T>,
    private val value: T
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        // Replaces any value already under this key.
        preferences[key] = value
    }
}
