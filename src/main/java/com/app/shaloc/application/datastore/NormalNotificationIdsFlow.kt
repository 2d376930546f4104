/*
 * Exposes the stored normal notification ids as a non-null string flow, with one emission per
 * preferences snapshot.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NormalNotificationIdsFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // The wrapped collector supplies a default when nothing is stored.
        upstream.collect(NormalNotificationIdsFlowCollector(collector))
    }
}
