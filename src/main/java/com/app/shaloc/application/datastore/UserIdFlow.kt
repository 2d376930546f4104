/*
 * Maps each preferences snapshot to the stored user id as a nullable Int.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserIdFlow(private val upstream: Flow<Preferences>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        // A new wrapper is created for each collection.
        upstream.collect(UserIdFlowCollector(collector))
    }
}
