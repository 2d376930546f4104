/*
 * Removes every entry from the given MutablePreferences in place, without suspending despite the
 * modifier.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.MutablePreferences

suspend fun clearPreferences(preferences: MutablePreferences) {
    preferences.clear()
}
