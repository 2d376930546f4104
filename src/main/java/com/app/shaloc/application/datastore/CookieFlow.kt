/*
 * Exposes the cookie string as a flow by reading DataStoreManager.COOKIE_KEY from each Preferences
 * snapshot the upstream emits.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CookieFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect {
            // Emits null when no cookie is stored, and re-emits identical values.
            collector.emit(it[DataStoreManager.COOKIE_KEY])
        }
    }
}
