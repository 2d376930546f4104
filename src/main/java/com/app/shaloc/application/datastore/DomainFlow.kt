/*
 * Reads DataStoreManager.DOMAIN from each upstream Preferences snapshot and emits it, so
 * collectors follow the stored domain.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DomainFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Emits null while the key is unset.
        upstream.collect { collector.emit(it[DataStoreManager.DOMAIN]) }
    }
}
