/*
 * Projects each upstream Preferences snapshot onto the Int stored at DataStoreManager.LEVEL,
 * emitting once per snapshot.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LevelFlow(private val upstream: Flow<Preferences>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        // Null means no level is stored.
        upstream.collect { collector.emit(it[DataStoreManager.LEVEL]) }
    }
}
