/*
 * Builds an edit lambda that writes the given cookie under COOKIE_KEY, replacing any earlier
 * value.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun saveCookieEdit(cookie: String): suspend (MutablePreferences) -> Unit =
    { preferences ->
        preferences[DataStoreManager.COOKIE_KEY] = cookie
    }
