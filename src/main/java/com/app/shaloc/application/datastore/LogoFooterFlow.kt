/*
 * Maps each preferences snapshot to its logo footer value, which may be null.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogoFooterFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Nothing is read until a downstream collector starts collecting.
        upstream.collect(LogoFooterFlowCollector(collector))
    }
}
