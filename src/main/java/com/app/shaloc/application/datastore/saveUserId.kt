/*
 * Stores the integer user id, replacing any value already under that key.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.MutablePreferences

private fun MutablePreferences.saveUserId(
    userId: Int
) {
    this[DataStoreManager.USER_ID_KEY] = userId
}
