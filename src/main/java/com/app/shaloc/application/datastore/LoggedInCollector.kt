/*
 * Maps each preferences snapshot to the flag under DataStoreManager.IS_LOGGED_IN_KEY and forwards
 * it.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LoggedInCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(
        value: Preferences
    ) {
        // An absent key means logged out.
        val loggedIn =
            value[DataStoreManager.IS_LOGGED_IN_KEY] ?: false

        collector
            .emit(loggedIn)
    }
}
