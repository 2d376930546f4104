/*
 * Maps each preferences snapshot to its logo header value, which may be null.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogoHeaderFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Nothing is read until a downstream collector starts collecting.
        upstream.collect(LogoHeaderFlowCollector(collector))
    }
}
