/*
 * Writes the login flag under the shared logged-in key, overwriting any earlier value.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.MutablePreferences

private fun MutablePreferences.saveLogin(
    isLoggedIn: Boolean
) {
    this[DataStoreManager.IS_LOGGED_IN_KEY] = isLoggedIn
}
