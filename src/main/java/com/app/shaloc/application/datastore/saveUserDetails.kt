/*
 * Writes the user string and integer level together, each overwriting its own key.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.MutablePreferences

private fun MutablePreferences.saveUserDetails(
    user: String,
    level: Int
) {
    this[DataStoreManager.USER] = user
    this[DataStoreManager.LEVEL] = level
}
