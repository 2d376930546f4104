/*
 * Forwards only the user id entry of each snapshot downstream.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserIdFlowCollector(private val collector: FlowCollector<Int?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields null, and each snapshot produces one emission with no filtering of
        // repeats.
        collector.emit(value[DataStoreManager.USER_ID_KEY])
    }
}
