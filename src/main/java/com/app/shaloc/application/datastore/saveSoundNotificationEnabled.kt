/*
 * Writes an enabled flag under a Boolean key chosen by the caller rather than a fixed one.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

private fun MutablePreferences.saveSoundNotificationEnabled(
    alertSoundKey: Preferences.Key<Boolean>,
    enabled: Boolean
) {
    // Overwrites any earlier value stored for that key.
    this[alertSoundKey] = enabled
}
