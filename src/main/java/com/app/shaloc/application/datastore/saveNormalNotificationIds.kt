/*
 * Stores the given JSON text under the normal-notification key, replacing any earlier string
 * whole.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.MutablePreferences

private fun MutablePreferences.saveNormalNotificationIds(json: String) {
    this[DataStoreManager.NORMAL_NOTIFICATION_IDS_KEY] = json
}
