package com.app.shaloc.application.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Session and site data, emptied by clearData.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "app_preferences")

/**
 * Per-user sound settings, kept across logouts.
 */
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings_preferences")
