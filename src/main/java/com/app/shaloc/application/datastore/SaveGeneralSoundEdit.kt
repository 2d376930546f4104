/*
 * Builds an edit lambda, shaped for DataStore's edit call, that stores the general-sound flag
 * under the caller's key; nothing is written until that edit runs.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun saveGeneralSoundEdit(
    generalSoundKey: Preferences.Key<Boolean>,
    isEnabled: Boolean
): suspend (MutablePreferences) -> Unit {
    return { prefs ->
        prefs[generalSoundKey] = isEnabled
    }
}
