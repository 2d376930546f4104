/*
 * Stores the auth token string, overwriting any earlier token under that key.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.MutablePreferences

private fun MutablePreferences.saveToken(
    token: String
) {
    this[DataStoreManager.AUTH_TOKEN_KEY] = token
}
