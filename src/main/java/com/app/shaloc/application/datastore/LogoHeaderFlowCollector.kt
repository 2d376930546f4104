/*
 * Forwards only the logo header entry of each preferences snapshot downstream.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LogoHeaderFlowCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits null instead of being skipped.
        collector.emit(value[DataStoreManager.LOGO_HEADER])
    }
}
