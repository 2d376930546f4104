/*
 * Maps each preferences snapshot to the stored auth token, or to null when it is absent.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TokenFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // A new wrapper is created for each collection.
        upstream.collect(TokenFlowCollector(collector))
    }
}
