/*
 * Emits the value under DataStoreManager.FQDN for every Preferences snapshot, running the upstream
 * only while collected.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FqdnFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Emits null when the key is missing.
        upstream.collect { collector.emit(it[DataStoreManager.FQDN]) }
    }
}
