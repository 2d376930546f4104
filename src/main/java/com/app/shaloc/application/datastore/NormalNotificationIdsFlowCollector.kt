package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Never emits null: a missing key becomes "[]", so parsing yields an empty set instead of failing.
 */
class NormalNotificationIdsFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Falls back to an empty JSON array when nothing is stored
        collector.emit(value[DataStoreManager.NORMAL_NOTIFICATION_IDS_KEY] ?: "[]")
    }
}
