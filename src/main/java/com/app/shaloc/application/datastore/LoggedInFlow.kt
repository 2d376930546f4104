/*
 * Wraps a preferences flow so each collection yields the logged-in flag, read from a fixed key by
 * LoggedInCollector rather than from a key passed in.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoggedInFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {

    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        source.collect(
            LoggedInCollector(
                collector
            )
        )
    }
}
