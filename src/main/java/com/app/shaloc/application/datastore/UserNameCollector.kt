/*
 * Forwards the value under DataStoreManager.USER from each preferences snapshot, emitting null
 * when the key is absent rather than substituting a default.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserNameCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[DataStoreManager.USER]
        )
    }
}
