/*
 * Flow of the stored user name: each collect subscribes to the preferences source and maps its
 * snapshots through UserNameCollector, so a missing name reaches collectors as null.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserNameFlow(
    private val source: Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(UserNameCollector(collector))
    }
}
