/*
 * Stores the given JSON text under SUBSCRIB_PRODUCTS_KEY, replacing any earlier string whole.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.MutablePreferences

private fun MutablePreferences.saveSubscribProducts(json: String) {
    this[DataStoreManager.SUBSCRIB_PRODUCTS_KEY] = json
}
