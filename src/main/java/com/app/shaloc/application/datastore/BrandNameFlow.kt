/*
 * Maps every Preferences snapshot from the upstream flow to the brand name stored under
 * DataStoreManager.BRAND_NAME.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BrandNameFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // An absent key yields null, and unchanged values are still emitted.
        upstream.collect { collector.emit(it[DataStoreManager.BRAND_NAME]) }
    }
}
